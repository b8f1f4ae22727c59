package com.soldanix.fr.entity.quarter;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 季报：收支情况
 */
@Data
public class FrIncome {
    // 财政拨款收入
    private BigDecimal czbksr;
    // 项目收入
    private BigDecimal gxxmsr;
    // 其他收入（610199）
    private BigDecimal cxybsr;
    // 利息收入
    private BigDecimal lxsr;
    // 房租收入
    private BigDecimal fzsr;
    // 其他收入
    private BigDecimal qtsr;
    // 本年收入合计
    private BigDecimal bnIncomeSum;
    // 支出
    private BigDecimal zc;
    // 财政拨款支出
    private BigDecimal czbkzc;
    // 其他资金支出
    private BigDecimal syzjzc;
    // 预算值
    private BigDecimal balances;
    // 执行率
    private Integer zxl;
}
