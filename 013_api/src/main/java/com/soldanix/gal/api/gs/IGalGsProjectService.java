package com.soldanix.gal.api.gs;

import java.util.Map;

/**
 * @Title: IGalGsProjectService.java
 * @ProjectName gal
 */
public interface IGalGsProjectService {
    /**
     * Takes a raw Map, so callers and implementations must agree on key names.
     */
    Map<String,Object> getInfo(Map objmap);
}
