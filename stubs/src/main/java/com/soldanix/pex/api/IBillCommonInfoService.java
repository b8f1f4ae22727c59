/* Stand-in for the suite's expense-claim service (com.soldanix.pex): common data of claim bills (remote). */
package com.soldanix.pex.api;

import java.util.List;
import java.util.Map;

public interface IBillCommonInfoService {

    List<Map<String, Object>> listBillDataByIds(List<String> billIds);
}
