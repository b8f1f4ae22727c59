/* Stand-in for the suite's budget service (com.soldanix.bud): elements enabled for budget indexes (remote). */
package com.soldanix.bud.api;

import java.util.List;
import java.util.Map;

import com.soldanix.bud.entity.BudIndexEle;

public interface IBudIndexEleService {

    List<Map<String, Object>> selectBudUseIndexEle(BudIndexEle budIndexEle);
}
