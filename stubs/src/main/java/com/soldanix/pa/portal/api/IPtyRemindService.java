/* Stand-in for the suite's portal service (com.soldanix.pa.portal): reminders (to-do items) a module shows on the portal. */
package com.soldanix.pa.portal.api;

import java.util.List;
import java.util.Map;

import com.soldanix.pa.portal.pojo.RemindData;

@SuppressWarnings("rawtypes")
public interface IPtyRemindService {

    List<RemindData> getRemindDatas(Map params);
}
