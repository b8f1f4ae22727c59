/*
 * Carries the parameters of an audit data export request: unit, account set, region, period,
 * scheme, page and user details, checked by Bean Validation constraints when a validator is run on
 * it. Lombok's @Data generates the getters, setters, equals, hashCode and toString.
 */
package com.soldanix.gal.vo.audit;

import javax.validation.constraints.Digits;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.NotBlank;
import org.hibernate.validator.constraints.Range;

import lombok.Data;

public @Data class AuditDataExportVO {

    @NotBlank(message = "单位代码不能为空！")
    protected String agyCode;

    @NotBlank(message = "单位名称不能为空！")
    protected String agyName;

    @NotBlank(message = "账套代码不能为空！")
    protected String acbCode;

    @NotBlank(message = "账套名称不能为空！")
    protected String acbName;

    @NotBlank(message = "行政区划代码不能为空！")
    protected String regCode;

    @NotBlank(message = "组织机构代码不能为空！")
    protected String orgCode;

    @NotBlank(message = "所属行业名称不能为空！")
    protected String indName;

    @NotBlank(message = "单位类型不能为空！")
    protected String unitType;

    @NotBlank(message = "预算管理级次不能为空！")
    protected String budManGar;

    @NotBlank(message = "经费来源不能为空！")
    protected String fundSource;

    @NotNull(message = "年度不能为空！")
    @Digits(integer = 4, fraction = 0, message = "年度格式不正确!")
    protected Integer fiscal;

    @NotNull(message = "期间范围开始不能为空！")
    @Range(min = 1, max = 12, message = "期间范围开始格式不正确！")
    protected Integer perdFrom;

    @NotNull(message = "期间范围结束不能为空！")
    @Range(min = 1, max = 12, message = "期间范围结束格式不正确！")
    protected Integer perdTo;

    @NotBlank(message = "导出数据类别不能为空！")
    protected String expRange;

    @NotBlank(message = "方案类型不能为空！")
    protected String customType;

    @NotBlank(message = "页面ID不能为空！")
    protected String pageId;

    @NotBlank(message = "用户代码不能为空！")
    protected String userCode;

    @NotBlank(message = "用户姓名不能为空！")
    protected String userName;

    @NotBlank(message = "国标类型不能为空！")
    protected String standardType;

    /**
     * Unlike the fields above, this and mofDivCode have no constraints and may stay null.
     */
    private String tenantId;

    private String mofDivCode;
}
