/*
 * Holds one row of the budget execution analysis report as mutable BigDecimal amounts. Lombok
 * @Data generates the accessors, equals, hashCode and toString for these fields, and the journal
 * row fields come from RowBeanJournal.
 */
package com.soldanix.gal.entity.report.row;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

/**
 * 预算执行分析报告 实体
 *
 */
@Data
public class RowBeanGalBudExec extends RowBeanJournal implements Serializable, Cloneable {
    private static final long serialVersionUID = -1940309068084589266L;

    // 预算摘要情况
    protected BigDecimal BUD_AMT = BigDecimal.ZERO;      // 预算金额
    protected BigDecimal USED_AMT = BigDecimal.ZERO;     // 已执行
    protected BigDecimal BALANCE_AMT = BigDecimal.ZERO;  // 剩余预算
    protected BigDecimal EXECRATIO = BigDecimal.ZERO;    // 执行率

    /**
     * These fields repeat the four summary measures under the CY_ prefix, and the LY_ group below
     * does the same. Every amount starts at zero, so a fresh row holds no null amounts.
     */
    protected BigDecimal CY_BUD_AMT = BigDecimal.ZERO;
    protected BigDecimal CY_USED_AMT = BigDecimal.ZERO;
    protected BigDecimal CY_BALANCE_AMT = BigDecimal.ZERO;
    protected BigDecimal CY_EXECRATIO = new BigDecimal(0.00);

    protected BigDecimal LY_BUD_AMT = BigDecimal.ZERO;
    protected BigDecimal LY_USED_AMT = BigDecimal.ZERO;
    protected BigDecimal LY_BALANCE_AMT = BigDecimal.ZERO;
    protected BigDecimal LY_EXECRATIO = BigDecimal.ZERO;

}
