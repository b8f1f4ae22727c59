/* Stand-in for the suite's portal service (com.soldanix.pa.portal): income and expenditure figures shown on portal portlets. */
package com.soldanix.pa.portal.api;

import java.util.List;
import java.util.Map;

@SuppressWarnings("rawtypes")
public interface IIncomeAndExpenditureService {

    List<Map<String, Object>> selectAgyAll(Map param);

    List<Map<String, Object>> selectAgy(Map param);

    List<Map<String, Object>> getExpenditureConstitute(Map param);
}
