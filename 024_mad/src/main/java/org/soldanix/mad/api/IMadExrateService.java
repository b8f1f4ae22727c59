/*
 * Declares two map-driven reads: a filtered list of MadExrate records and a list of cached global
 * info maps.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.entity.MadExrate;

import java.util.List;
import java.util.Map;

public interface IMadExrateService {

    List<MadExrate> select(Map madExrate);

    List<Map> globalCacheInfo(Map map);
}
