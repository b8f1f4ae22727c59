/*
 * Serializable query object with Lombok accessors holding fiscal year, agency, pay-date bounds,
 * three code lists, paging, tenant and region values.
 */
package com.soldanix.gal.qo.gs;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class GalGsPlanImpRateQO implements Serializable {

    private Integer fiscal;

    private String agyCode;

    private String payDateFrom;

    private String payDateTo;

    private List<String> budSourceCodes;

    private List<String> gsplanCodes;

    private List<String> gsproCodes;

    /**
     * Paging values are Integer, so they stay null when unset.
     */
    private Integer pageIndex;

    private Integer pageSize;

    private String tenantId;

    private String mofDivCode;

}
