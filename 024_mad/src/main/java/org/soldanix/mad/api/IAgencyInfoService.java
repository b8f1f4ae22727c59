/*
 * Declares two agency lookups: every result keyed by a string, or a single result for one element
 * code.
 */
package org.soldanix.mad.api;

import java.util.List;
import java.util.Map;

public interface IAgencyInfoService {
    Map<String, List<Map>> getAgyInfo(Map paramsMap);
    Object getAgyInfo(String agyEleCode,Map paramsMap);

    /**
     * Callback type for one element's provider; it takes only the parameter map.
     */
    interface IAgencyEleInfo{
        Object agyInfo(Map paramsMap);
    }
}
