/*
 * Holds budget amount, paid amount and impRate for one gspro and gsplan pair under a budget
 * source.
 */
package com.soldanix.gal.vo.gs;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
public class GalPlanImpRateVO implements Serializable {

    private String gsproCode;

    private String gsproName;

    private String gsplanCode;

    private String gsplanName;

    private String budSourceCode;

    private String budSourceName;

    /**
     * No default values, unlike GalGsRateVO, so these stay null until set.
     */
    private BigDecimal totalBudAmt;

    private BigDecimal totalPayAmt;

    private BigDecimal impRate;

    private String tenantId;

}
