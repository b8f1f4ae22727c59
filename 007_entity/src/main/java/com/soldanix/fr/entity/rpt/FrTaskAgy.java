/*
 * Maps one row of table fr_task_agy, which ties a report task (task_id) to a receiving unit and a
 * granting unit, each with its own codes and name, plus state flags and audit fields. Lombok @Data
 * supplies accessors, equals and hashCode over every field, including the unannotated fields and
 * lists at the end.
 */
package com.soldanix.fr.entity.rpt;

import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.entity.MapperGenerator;

import lombok.Data;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Desc(value = "报表任务和单位关系表")
@Data
@Entity
@Table(name = "fr_task_agy")
public class FrTaskAgy {

    /**
     * The String key has no generation strategy declared, so the caller must assign it before
     * persisting.
     */
    @Id
    @Column(name = "id")
    private String id;

    @Column(name = "task_id")
    private String taskId;

    @Column(name = "receive_agy_code")
    private String receiveAgyCode;

    @Column(name = "receive_agy_name")
    private String receiveAgyName;

    @Column(name = "receive_agy_id")
    private String receiveAgyId;

    @Column(name = "fiscal")
    private Integer fiscal;

    @Column(name = "receive_adm_code")
    private String receiveAdmCode;

    @Column(name = "grant_agy_code")
    private String grantAgyCode;

    @Column(name = "grant_agy_name")
    private String grantAgyName;

    @Column(name = "grant_adm_code")
    private String grantAdmCode;

    @Column(name = "grant_state")
    private Integer grantState;

    @Column(name = "creator")
    private String creator;

    @Column(name = "creator_name")
    private String creatorName;

    /**
     * Stored as a String, so JPA does no date conversion; format and ordering depend on what the
     * caller writes.
     */
    @Column(name = "created_time")
    private String createdTime;

    @Column(name = "modifier")
    private String modifier;

    @Column(name = "modifier_name")
    private String modifierName;

    @Column(name = "modified_time")
    private String modifiedTime;

    @Column(name = "ver")
    private Integer ver;

    @Column(name = "is_submit")
    private Integer isSubmit;

    @Column(name = "is_update")
    private Integer isUpdate;

    @Column(name = "trans_type")
    private String transType;

    @Column(name = "receive_mof_div_code")
    private String receiveMofDivCode;

    @Column(name = "grant_mof_div_code")
    private String grantMofDivCode;

    private String admCode;

    private String mofDivCode;

    List<FrTaskAgy> frAgyList;

    List<String> receiveAgyCodeList;


    /**
     * Prints whatever MapperGenerator.genMapper returns for this class to standard output; the
     * entity itself never calls it.
     */
    public static void main(String[] args) {
        System.out.println(MapperGenerator.genMapper(FrTaskAgy.class));
    }

}
