/*
 * Holds one row of an institution execution report; Lombok generates the accessors, and the pay
 * figures are kept as strings.
 */
package com.soldanix.gal.vo.nm;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

/**
 * <p>
 * 单位子栏目-机构执行情况表
 * </p>
 */
@Data
public class ExecuteVO implements Serializable {

    private String expecoCode;
    private String expecoName;
    private String index;
    /**
     * Defaults to zero, so an unset amount reads as 0.
     */
    private BigDecimal stadAmt = BigDecimal.ZERO;
    private String currentYearPay;
    private String lastYearPay;
    private String difference;
    private String difPercent;
    private String tenantId;

}
