/* Stand-in for the vendor e-invoice platform SDK (com.cherry): OpenInvoicePdfQo, with the members the ledger uses. */
package com.cherry.open.entity.qo;

import com.cherry.pub.common.entity.PubRequestBaseEntity;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class OpenInvoicePdfQo extends PubRequestBaseEntity implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private List<OpenInvoiceQo> openInvoiceQoList;
}
