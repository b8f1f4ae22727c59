/*
 * Declares one query that turns a raw parameter map into a list of maps.
 */
package org.soldanix.mad.api;

import java.util.List;
import java.util.Map;

public interface IAgyAcoInfoService {

    List<Map> getAgyAcbtree(Map params);

}
