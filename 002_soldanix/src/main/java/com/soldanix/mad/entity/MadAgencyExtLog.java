/*
 * Row of MAD_AGENCY_EXT_LOG recording one changed item of a unit's extended profile: the unit, the
 * item, its value before and after, the operator, the time and the year.
 */
package com.soldanix.mad.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * 单位扩展信息变更日志
 */
@Data
@Table(name = "MAD_AGENCY_EXT_LOG")
public class MadAgencyExtLog implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "ID")
    private String id;
    /**
     * The unit's id, code and name are copied into each log row, so the history stays readable
     * after the unit changes.
     */
    @Column(name = "AGENCY_EXT_ID")
    private String agencyExtId;         // 单位ID
    @Column(name = "AGENCY_EXT_CODE")
    private String agencyExtCode;       // 单位编码
    @Column(name = "AGENCY_EXT_NAME")
    private String agencyExtName;       // 单位名称
    @Column(name = "CHANGE_ITEM_CODE")
    private String changeItemCode;      // 变更项编码
    @Column(name = "CHANGE_ITEM_NAME")
    private String changeItemName;      // 变更项名称
    /**
     * Both values are strings, so numeric or decimal items are stored in text form.
     */
    @Column(name = "BEFORE_CHANGE_VALUE")
    private String beforeChangeValue;   // 变更前
    @Column(name = "AFTER_CHANGE_VALUE")
    private String afterChangeValue;    // 变更后
    @Column(name = "OPERATOR")
    private String operator;            // 操作人
    @Column(name = "OPERATOR_NAME")
    private String operatorName;
    /**
     * Stored as a string, like modifiedTime on the profile.
     */
    @Column(name = "OPERATOR_TIME")
    private String operatorTime;        // 操作时间
    @Column(name = "FISCAL")
    private Integer fiscal;

    /** 分页 */
    private Integer pageIndex = 1;
    private Integer pageSize = 10;
}
