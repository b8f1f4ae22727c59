/* Stand-in for the vendor e-invoice platform SDK (com.cherry): OpenInvoiceQo, with the members the ledger uses. */
package com.cherry.open.entity.qo;

import lombok.Data;

@Data
public class OpenInvoiceQo implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String invoiceCode;
    private String invoiceNumber;
}
