/* Stand-in for the suite's budget balance-control service (com.soldanix.balance): balance queries (remote). */
package com.soldanix.balance.api;

import java.util.List;
import java.util.Map;

import com.soldanix.balance.entity.PtyBalanceData;
import com.soldanix.balance.entity.PtyBudBalance;
import com.soldanix.balance.vo.QBalVO;

public interface IBalanceQueryService {

    List<PtyBalanceData> matchBalances(String[] balanceTypes, String agyCode, Integer fiscal, Map<String, Object> param);

    PtyBudBalance getBalanceById(String balanceId);

    Map<String, List<QBalVO>> getBalanceLogByBillIds(List<String> billIds);

    int getBalanceCtrlLevel(String agyCode, String fiscal, String sysId, Map<String, Object> balanceParam);

    List<Map<String, Object>> getQueryResult(String sql);
}
