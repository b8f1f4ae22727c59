/* Stand-in for the suite's portal service (com.soldanix.pa.portal): portlets given to roles. */
package com.soldanix.pa.portal.api;

import java.util.List;

public interface IPtyPortletRoleService {

    void add(PtyPortletVo portlet);

    void add(List<PtyPortletVo> portlets);

    void delete(List<String> roleCodes);

    List<String> getRoleCodesById(String portletId);
}
