/*
 * Holds one row of the gal_export_task table, with each field bound to a column by its @Column
 * name and the primary key marked by @Id. The fields describe an export task: who requested it,
 * the unit, fiscal year and period range it covers, its status and message, and tenant and
 * division codes.
 */
package com.soldanix.gal.entity.task;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;
import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field listed below.
 */
@Data
@Table(name="gal_export_task")
public class GalExportTask {

    /**
     * The key is a String, so nothing here generates it.
     */
    @Id
    @Column(name = "task_id")
    private String taskId;

    @Column(name = "user_code")
    private String userCode;

    @Column(name = "user_name")
    private String userName;

    /**
     * 年度
     */
    @Column(name = "fiscal")
    private String fiscal;

    /**
     * 单位代码
     */
    @Column(name = "agy_code")
    private String agyCode;

    /**
     * 单位名称
     */
    @Column(name = "agy_name")
    private String agyName;

    @Column(name = "acb_code")
    private String acbCode;

    @Column(name = "acb_name")
    private String acbName;

    /**
     * 区划代码
     */
    @Column(name = "reg_code")
    private String regCode;

    /**
     * 机构代码
     */
    @Column(name = "org_code")
    private String orgCode;

    /**
     * 期间从
     */
    @Column(name = "perd_from")
    private String perdFrom;

    /**
     * 期间至
     */
    @Column(name = "perd_to")
    private String perdTo;

    @Column(name = "task_status")
    private String taskStatus;

    @Column(name = "task_msg")
    private String taskMsg;

    @Column(name = "creator")
    private String creator;

    @Column(name = "creator_name")
    private String creatorName;

    /**
     * Kept as plain text, so this class does no date parsing.
     */
    @Column(name = "created_time")
    private String createdTime;

    /**
     * 政府会计标准类型
     */
    @Column(name = "standard_type")
    private String standardType;

    @Column(name = "attach_id")
    private String attachId;

    @Column(name = "remark")
    private String remark;

    /**
     * Column names are given in upper case here.
     */
    @Column(name = "TENANT_ID")
    private String tenantId;

    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;
}
