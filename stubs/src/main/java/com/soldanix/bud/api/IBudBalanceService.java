/* Stand-in for the suite's budget service (com.soldanix.bud): budget balances (remote). */
package com.soldanix.bud.api;

import java.util.List;
import java.util.Map;

import com.soldanix.balance.entity.PtyBudBalance;

public interface IBudBalanceService {

    List<PtyBudBalance> getBalanceByBalanceType(Map<String, Object> param);
}
