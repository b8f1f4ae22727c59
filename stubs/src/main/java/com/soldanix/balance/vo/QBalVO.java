/* Stand-in for the suite's budget balance-control service (com.soldanix.balance): a balance use record. */
package com.soldanix.balance.vo;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class QBalVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String billId;
    private BigDecimal usedAmt;
}
