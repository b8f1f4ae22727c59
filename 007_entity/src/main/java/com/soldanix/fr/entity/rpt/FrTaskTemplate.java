/*
 * JPA entity for table fr_task_template, linking a task to a template for one agency, fiscal year
 * and region, with creator and modifier audit columns and a list field for a batch of template
 * IDs.
 */
package com.soldanix.fr.entity.rpt;

import com.soldanix.pub.common.anno.Desc;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Desc("任务模板关系表")
@Entity
@Table(name = "fr_task_template")
@Data
public class FrTaskTemplate {
    @Id
    @Column(name = "id")
    private String id;
    // 任务ID
    @Column(name = "task_id")
    private String taskId;
    // 模板ID
    @Column(name = "template_id")
    private String templateId;
    // 单位编码
    @Column(name = "agy_code")
    private String agyCode;
    // 会计年度
    @Column(name = "fiscal")
    private Integer fiscal;
    // 区划编码
    @Column(name = "adm_code")
    private String admCode;
    // 财政区划
    @Column(name = "mof_div_code")
    private String mofDivCode;
    /**
     * Audit columns; creation and modification times are kept as strings, not date types.
     */
    @Column(name = "creator")
    private String creator;
    @Column(name = "creator_name")
    private String creatorName;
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
    // 批量授权的模板ID
    private List<String> templateIds;
}
