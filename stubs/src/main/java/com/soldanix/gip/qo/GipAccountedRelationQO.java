/* Stand-in for the suite's business-to-voucher integration service (com.soldanix.gip): query of bill-voucher links. */
package com.soldanix.gip.qo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class GipAccountedRelationQO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mofDivCode;
    private String tenantId;
    private Integer fiscal;
    private String agyCode;
    private String acbCode;
    private String billId;
    private List<String> billIdList;
    private Integer targetFiscal;
    private String targetAgyCode;
    private String targetAcbCode;
    private String targetBillKind;
    private List<String> targetBillIdList;
}
