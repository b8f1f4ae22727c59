/* Stand-in for the suite's budget balance-control service (com.soldanix.balance): balances matched for one balance type. */
package com.soldanix.balance.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class PtyBalanceData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String balanceType;
    private List<Map<String, Object>> value;
}
