package com.soldanix.fr.entity.zgh.vo;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 总工会填报进度查询结果
 */
@Data
public class ZghQueryVo {
    // 机构名称
    private String orgName;
    // 已填报数
    private Integer reportCount;
    // 已注册数
    private Integer registerCount;
    // 应注册数
    private Integer allRegisterCount;
    // 填报率
    private BigDecimal reportRate;
}
