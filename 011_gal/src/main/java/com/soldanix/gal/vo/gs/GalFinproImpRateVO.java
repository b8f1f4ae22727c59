package com.soldanix.gal.vo.gs;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

//** 项目实施率分析 数据对象
@Data
public class GalFinproImpRateVO implements Serializable {


    /**
     * 项目库项目编码
     */
    private String finproCode;
    /**
     * 项目库项目名称
     */
    private String finproName;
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
