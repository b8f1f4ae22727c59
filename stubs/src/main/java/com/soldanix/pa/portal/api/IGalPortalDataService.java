/* Stand-in for the suite's portal service (com.soldanix.pa.portal): ledger data shown on portal portlets. */
package com.soldanix.pa.portal.api;

import java.util.List;
import java.util.Map;

@SuppressWarnings("rawtypes")
public interface IGalPortalDataService {

    Map countVouStaData(Map paraMap);

    List bankInfoData(Map paraMap);

    Map getZdjfData(Map param);

    Map debtRatioData(Map paraMap);

    Map imptCostData(Map paraMap);

    List projectCompData(Map paraMap);

    List agencyRem(Map paraMap);

    List<Map<String, Object>> bdgPayData(Map paraMap);

    List cashData(Map paraMap);
}
