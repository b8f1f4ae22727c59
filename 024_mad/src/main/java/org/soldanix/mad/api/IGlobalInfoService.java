/*
 * Declares two global lookups: every result keyed by a string, or a single result for one global
 * code.
 */
package org.soldanix.mad.api;

import java.util.List;
import java.util.Map;

public interface IGlobalInfoService {
    Map<String, List<Map>> getGlobalInfo(Map paramsMap);
    Object getGlobalInfo(String globalCode,Map paramsMap);

    /**
     * Callback type for one entry's provider; it takes only the parameter map.
     */
    interface IGlobalEleInfo{
        Object globalInfo(Map paramsMap);
    }
}
