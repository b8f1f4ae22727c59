package com.soldanix.fr.entity.quarter;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 季报：部门经费执行情况
 */
@Data
public class FrFundsFacts {
    // 部门
    private String department;
    // 经费预算
    private BigDecimal jfys;
    // 实际支出
    private BigDecimal sjzc;
    // 执行率
    private String zxl;
}
