package com.soldanix.gal.vo.gs;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

//** 政府收支分类实施率分析 数据对象
@Data
public class GalGsAcoImpRateVO implements Serializable {


    /**
     * 预算年度
     */
    private Integer fiscal;
    /**
     * 支出功能分类编码
     */
    private String expfuncCode;
    /**
     * 支出功能分类名称
     */
    private String expfuncName;
    /**
     * 资金来源编码
     */
    private String budSourceCode;
    /**
     * 资金来源名称
     */
    private String budSourceName;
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

}
