/* Stand-in for the suite's settings service (com.soldanix.setting): bill numbers. */
package com.soldanix.setting.api;

import java.util.List;
import java.util.Map;

public interface IPaBillNoService {

    /** 取下一个单据编号 */
    String getBillNo(String billType, Map<String, ?> billInfo);

    /** 连续取 count 个单据编号 */
    List<String> getBillNoList(String billType, Map<String, ?> billInfo, int count, String mofDivCode);
}
