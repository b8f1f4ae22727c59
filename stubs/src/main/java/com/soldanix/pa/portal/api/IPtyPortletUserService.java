/* Stand-in for the suite's portal service (com.soldanix.pa.portal): portlets given to users. */
package com.soldanix.pa.portal.api;

import java.util.List;

public interface IPtyPortletUserService {

    void add(PtyPortletVo portlet);

    PtyPortlet getPortlet(String userCode, String portletId);

    List<String> getUserCodes();
}
