package com.soldanix.fr.entity.quarter;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 季报：基本支出情况
 */
@Data
public class FrBasicFacts {
    // 标题
    private String title;
    // 经济分类
    private String jjfl;
    // 本季度
    private BigDecimal bjd;
    // 上季度
    private BigDecimal sjd;
    // 本年合计
    private BigDecimal bnhj;
    // 合并行数
    private Integer rowSpan;
}
