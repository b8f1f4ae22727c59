/* Stand-in for the suite's business-to-voucher integration service (com.soldanix.gip): link of a business bill to the voucher made from it. */
package com.soldanix.gip;

import java.io.Serializable;

import lombok.Data;

@Data
public class GipAccountedRelation implements Serializable {

    private static final long serialVersionUID = 1L;

    private String billId;
    private String billNo;
    private String bizTypeId;
    private String bizTypeCode;
    private String targetBillId;
    private String targetBillKind;
}
