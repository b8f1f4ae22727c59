/* Stand-in for the suite's business-to-voucher integration service (com.soldanix.gip): result of voucher generation for one bill. */
package com.soldanix.gip.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class GipBillVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean status;
    private String billNo;
    private String summary;
    private List<String> billNoList;
    private String voucherId;
    private String voucherTzCode;
    private String voucherTzName;
}
