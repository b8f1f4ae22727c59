/*
 * JPA entity for fr_span_collect. Each row links a target task and template, within one agency,
 * division, accounting entity and fiscal year, to a source task and template that feed its
 * cross-report summary. Enable and delete flags, display order and version are Integer columns,
 * and the audit columns hold user names, user codes and times stored as Strings.
 */
package com.soldanix.fr.entity.rpt;

import com.soldanix.pub.common.anno.Desc;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Desc("跨报表汇总设置表")
@Entity
@Table(name = "fr_span_collect")
@Data
public class FrSpanCollect {
    /**
     * String primary key with no generation strategy, so a value must be set before persisting.
     */
    @Id
    @Column(name = "id")
    private String id;
    // 会计年度
    @Column(name = "fiscal_year")
    private Integer fiscalYear;
    // 单位编码
    @Column(name = "agency_code")
    private String agencyCode;
    // 区划编码
    @Column(name = "mof_div_code")
    private String mofDivCode;
    // 账务主体
    @Column(name = "trans_type")
    private String transType;
    // 任务ID
    @Column(name = "task_id")
    private String taskId;
    // 模板ID
    @Column(name = "template_id")
    private String templateId;
    // 汇总来源任务ID
    @Column(name = "span_task_id")
    private String spanTaskId;
    // 汇总来源模板ID
    @Column(name = "span_template_id")
    private String spanTemplateId;
    // 是否启用
    @Column(name = "is_enabled")
    private Integer isEnabled;
    // 是否删除
    @Column(name = "is_deleted")
    private Integer isDeleted;
    // 排序
    @Column(name = "disp_order")
    private Integer dispOrder;
    // 版本
    @Column(name = "ver")
    private Integer ver;
    // 创建人
    @Column(name = "create_user")
    private String createUser;
    // 创建人编码
    @Column(name = "create_user_code")
    private String createUserCode;
    // 创建时间
    @Column(name = "create_time")
    private String createTime;
    // 修改人
    @Column(name = "update_user")
    private String updateUser;
    // 修改人编码
    @Column(name = "update_user_code")
    private String updateUserCode;
    // 修改时间
    @Column(name = "update_time")
    private String updateTime;
}
