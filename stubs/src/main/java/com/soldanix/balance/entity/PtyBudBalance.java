/* Stand-in for the suite's budget balance-control service (com.soldanix.balance): a budget balance. */
package com.soldanix.balance.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class PtyBudBalance implements Serializable {

    private static final long serialVersionUID = 1L;

    private String balanceId;
    private String balanceNo;
    private String budBalanceId;
}
