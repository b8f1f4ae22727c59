/* Stand-in for the suite's budget service (com.soldanix.bud): a voucher line using a balance, as reported to the budget service. */
package com.soldanix.bud.entity.vo;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class BudBalanceVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String vouId;
    private String vouNo;
    private String vouDate;
    private String vouSummary;
    private String vouStatus;
    private String vouTypeName;
    private Integer perd;
    private String acoCode;
    private String acoName;
    private String auxId;
    private BigDecimal budAmt;
    private String agyCode;
    private String agyName;
    private String acbCode;
    private String acbName;
    private String balanceId;
    private String budBalanceId;
    private String balanceTypeCode;
    private String balanceType;
    private String dtxInputorName;
    private String tenantId;
    private String mofDivCode;
}
