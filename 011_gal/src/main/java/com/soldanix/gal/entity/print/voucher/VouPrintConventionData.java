/*
 * Adds two voucher-number fields to the inherited print data; the generated equals ignores
 * inherited fields.
 */
package com.soldanix.gal.entity.print.voucher;

import lombok.Data;

@Data
public class VouPrintConventionData extends VouPrintBaseData{
    private String acaOnlyType;
    private String acaVouNo;
}
