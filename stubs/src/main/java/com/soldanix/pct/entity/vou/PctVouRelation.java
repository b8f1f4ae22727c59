/* Stand-in for the suite's contract service (com.soldanix.pct): the part of a contract a voucher uses. */
package com.soldanix.pct.entity.vou;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class PctVouRelation implements Serializable {

    private static final long serialVersionUID = 1L;

    private String vouId;
    private String billId;
    private String billNo;
    private Integer fiscal;
    private String agyCode;
    private String agyName;
    private String acbCode;
    private String acbName;
    private BigDecimal contractAmt;
    private BigDecimal usedAmt;
    private String creator;
    private String creatorName;
}
