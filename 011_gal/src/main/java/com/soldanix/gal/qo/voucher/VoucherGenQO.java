/*
 * Adds names, business module, dates and a summary as plain strings to VoucherQO.
 */
package com.soldanix.gal.qo.voucher;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class VoucherGenQO extends VoucherQO {
    /**
     * JSON key vouDate binds to this field.
     */
    @JsonProperty("vouDate")
    protected String genVouDate;
    protected String agyName;
    protected String acbName;
    protected String bussModule;
    protected String bussDate;
    protected String vouSummary;
}
