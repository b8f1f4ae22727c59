package com.soldanix.fr.entity.quarter;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 季报：差旅费情况
 */
@Data
public class FrEvectionFunds {
    // 序号
    private Integer order;
    // 部门名称
    private String departmentName;
    // 金额
    private BigDecimal amt;
    // 人数
    private Integer peoples;
    // 人均金额
    private BigDecimal peopleAmt;
}
