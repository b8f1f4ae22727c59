/* Stand-in for the suite's budget service (com.soldanix.bud): creates a budget index from voucher elements (remote). */
package com.soldanix.bud.api;

import java.util.Map;

public interface IEleCreatBudService {

    /** 生成指标，返回指标主键 */
    String creatBud(Map<String, Object> param);
}
