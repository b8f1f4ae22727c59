/* Stand-in for the suite's portal service (com.soldanix.pa.portal): portal templates (sets of portlets). */
package com.soldanix.pa.portal.api;

import java.util.List;

public interface IPortalTmplConfService {

    List<PtyPortlet> select(String tmplId);
}
