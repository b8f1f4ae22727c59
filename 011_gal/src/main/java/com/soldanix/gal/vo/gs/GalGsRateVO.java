/*
 * Groups a budget amount, paid amount and impRate, used three times per GalGsImpRateVO row.
 */
package com.soldanix.gal.vo.gs;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
public class GalGsRateVO implements Serializable {

    /**
     * All three amounts start at 0.00 instead of null.
     */
    private   BigDecimal totalBudAmt=new BigDecimal("0.00");

    private   BigDecimal totalPayAmt=new BigDecimal("0.00");

    private   BigDecimal impRate=new BigDecimal("0.00");

    private String tenantId;

}
