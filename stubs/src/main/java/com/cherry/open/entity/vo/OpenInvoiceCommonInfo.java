/* Stand-in for the vendor e-invoice platform SDK (com.cherry): OpenInvoiceCommonInfo, with the members the ledger uses. */
package com.cherry.open.entity.vo;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

@Data
public class OpenInvoiceCommonInfo implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private Long invoiceId;
    private String invoiceType;
    private String invoiceKind;
    private String invoiceCode;
    private String invoiceNumber;
    private String checkCode;
    private String billingDate;
    private BigDecimal amount;
    private BigDecimal amountExcludeTax;
    private String sellerTaxName;
    private String sellerTaxNumber;
    private String sellerBankAccount;
    private String sellerAddressPhone;
    private String buyerTaxName;
    private String buyerTaxNumber;
    private String buyerBankAccount;
    private String buyerAddressPhone;
    private Boolean existPdf;
    private List<Long> pdfIdList;
}
