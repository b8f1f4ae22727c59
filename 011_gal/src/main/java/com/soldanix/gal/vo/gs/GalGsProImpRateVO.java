/*
 * Holds budget amount, paid amount and impRate for one finpro and project pair.
 */
package com.soldanix.gal.vo.gs;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
public class GalGsProImpRateVO implements Serializable {

    private String finproCode;

    private String finproName;

    private String projectCode;

    private String projectName;


    private BigDecimal totalBudAmt;

    private BigDecimal totalPayAmt;

    /**
     * No default value, so it stays null until set.
     */
    private BigDecimal impRate;

    private String tenantId;

}
