/*
 * Maps rows of the fr_js_template_relation table to a JPA entity. Each row links a source table
 * and field to a target table and field under one template_id, scoped by agency, account book,
 * fiscal year and adm code. It also carries audit columns, a version and a display order. Lombok
 * @Data generates the getters, setters, equals, hashCode and toString.
 */
package com.soldanix.fr.entity.rpt;

import com.soldanix.fr.entity.qo.FrTemRelQo;
import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.entity.MapperGenerator;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Desc("决算数据接口标准版报表数据对应关系记录表(template_id)")
@Entity
@Table(name = "fr_js_template_relation")
@Data
public class FrJsTemplateRelation implements Serializable {

    /**
     * The primary key is a single String id with no generation strategy, so callers must set it
     * before the row is persisted.
     */
    @Id
    @Column(name = "id")
    private String id;
    @Column(name = "agy_code")
    private String agyCode;
    @Column(name = "acb_code")
    private String acbCode;
    @Column(name = "fiscal")
    private Integer fiscal;
    @Column(name = "adm_code")
    private String admCode;
    @Column(name = "creator")
    private String creator;
    @Column(name = "creator_name")
    private String creatorName;
    /**
     * Audit times are kept as Strings rather than temporal types, so any format is whatever the
     * writer supplies.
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
    @Column(name = "disp_order")
    private Integer dispOrder;
    @Column(name = "template_id")
    private String templateId;
    @Column(name = "source_field_name")
    private String sourceFieldName;
    @Column(name = "target_field_name")
    private String targetFieldName;
    @Column(name = "source_table_name")
    private String sourceTableName;
    @Column(name = "target_table_name")
    private String targetTableName;
    @Column(name = "field_remark")
    private String fieldRemark;

    String taskId;
    List<FrTemRelQo> postData;

    /**
     * Prints the text that MapperGenerator.genMapper builds from this class's annotations; running
     * it is a development aid and does not touch the database.
     */
    public static void main(String[] args) {
        System.out.println(MapperGenerator.genMapper(FrJsTemplateRelation.class));
    }
}
