/*
 * Criteria holder for printing an account book, with Lombok-generated accessors, scoping by
 * agency, book, fiscal year, date range, voucher type, tenant and division.
 */
package com.soldanix.gal.qo.print;

import lombok.Data;

@Data
public class GalBookPrintAcoQO {
    private String agyCode;
    private String agyName;
    private String acbCode;
    private String acbName;
    private Integer fiscal;
    private String acsCode;
    /**
     * Typed as Integer rather than boolean, so the flag can also be null when not supplied.
     */
    private Integer isUnshowOccbalzero;
    private String startDate;
    private String endDate;
    private String vouTypeCode;
    private String tenantId;
    private String mofDivCode;
}
