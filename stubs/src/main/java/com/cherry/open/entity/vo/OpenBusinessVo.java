/* Stand-in for the vendor e-invoice platform SDK (com.cherry): OpenBusinessVo, with the members the ledger uses. */
package com.cherry.open.entity.vo;

import java.util.List;

import lombok.Data;

@Data
public class OpenBusinessVo implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String businessSeq;
    private Integer businessType;
    private Integer businessStatus;
    private String voucherId;
    private String voucherNo;
    private List<Long> invoiceIdList;
    private List<OpenInvoiceCommonInfo> openInvoiceCommonInfoList;
    private OpenMatterBusinessVo openMatterBusinessVo;
}
