/*
 * Value object holding year, department, fund source and expense-type name with budget amount,
 * actual payment and implementation rate, plus tenant and division codes.
 */
package com.soldanix.gal.vo.gs;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * With no final fields, Lombok's constructor takes no arguments, and every field starts null.
 */
@Data
public class GalGsImpRateResVO implements Serializable {


    /**
     * 年度
     */
    private Integer fiscal;
    /**
     * 部门编码
     */
    private String agyCode;
    /**
     * 部门名称
     */
    private String agyName;
    /**
     * 资金来源编码
     */
    private String budSourceCode;
    /**
     * 资金来源名称
     */
    private String budSourceName;
    /**
     * 支出经济分类
     */
    private String exptypeName;
    /**
     * 预算金额
     */
    private BigDecimal totalBudAmt;
    /**
     * 实际支付
     */
    private BigDecimal totalPayAmt;
    /**
     * 实施率
     */
    private BigDecimal impRate;
    /**
     * 租户编码
     */
    private String tenantId;

    /**
     * Lombok's generated equals and hashCode include this field.
     */
    private String mofDivCode;

}
