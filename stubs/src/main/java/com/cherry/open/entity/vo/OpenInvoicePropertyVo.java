/* Stand-in for the vendor e-invoice platform SDK (com.cherry): OpenInvoicePropertyVo, with the members the ledger uses. */
package com.cherry.open.entity.vo;

import java.util.List;

import lombok.Data;

@Data
public class OpenInvoicePropertyVo implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private Object invoice;
    private String businessSeq;
    private List<Long> attachIdList;
}
