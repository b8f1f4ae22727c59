/*
 * Criteria holder for printing auxiliary-item books, with Lombok-generated accessors, filtering by
 * agency, book, fiscal year, item codes, date range and voucher type.
 */
package com.soldanix.gal.qo.print;

import lombok.Data;

import java.util.List;

@Data
public class GalBookPrintAuxQO {
    private Integer fiscal;
    private String agyCode;
    private String acbCode;
    /**
     * This class does not check whether the list is null or empty.
     */
    private List<String> acitemCodes;
    private Integer isJustprintOccfisperd;
    private Integer isJustPrintOccAux;
    private String startDate;
    private String endDate;
    private String vouTypeCode;
    private String tenantId;
    private String mofDivCode;
}
