/*
 * Maps each row of table fr_user_template to a Serializable JPA entity that ties a userCode to a
 * templateId, alongside fiscal, perdType, agyCode, mofDivCode and creator/modifier audit columns;
 * Lombok @Data generates accessors, equals, hashCode and toString.
 */
package com.soldanix.fr.entity.rpt;

import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.entity.MapperGenerator;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * <p>
 * 用户报表授权表
 * </p>
 *
 */
@Desc("用户报表授权表")
@Entity
@Table(name="fr_user_template")
@Data
public class FrUserTemplate implements Serializable {

    /**
     * Run standalone, this prints whatever MapperGenerator.genMapper returns for this class; it
     * plays no part in persistence.
     */
    public static void main(String[] args) {
        System.out.println(MapperGenerator.genMapper(FrUserTemplate.class));
    }
    @Id
    @Column(name="id")
    private String id;
    @Column(name="task_id")
    private String taskId;
    @Column(name="perd_type")
    private Integer perdType;
    @Column(name="fiscal")
    private Integer fiscal;
    @Column(name="agy_code")
    private String agyCode;
    @Column(name="agy_name")
    private String agyName;
    @Column(name="adm_code")
    private String admCode;
    @Column(name="creator")
    private String creator;
    @Column(name="creator_name")
    private String creatorName;
    /**
     * Both timestamps are plain Strings, so mapping does no date parsing or format check.
     */
    @Column(name="created_time")
    private String createdTime;
    @Column(name="modifier")
    private String modifier;
    @Column(name="modifier_name")
    private String modifierName;
    @Column(name="modified_time")
    private String modifiedTime;
    @Column(name="ver")
    private Integer ver;
    @Column(name="disp_order")
    private Integer dispOrder;
    @Column(name="trans_type")
    private String transType;
    @Column(name="template_id")
    private String templateId;
    @Column(name="user_code")
    private String userCode;
    @Column(name="mof_div_code")
    private String mofDivCode;

}
