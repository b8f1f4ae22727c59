/*
 * Turns the agency types from the agency service into a flat list of entries with code, name and
 * an empty pcode, and caches that list per tenant.
 */
package com.soldanix.mad.service.cache;

import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.anno.Solo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldanix.mad.api.IGlobalInfoService;
import org.soldanix.mad.api.IMadAgencyService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Service
@Indexed
public class AgyTypeCacheInfo implements IGlobalInfoService.IGlobalEleInfo {
    @Autowired
    private IMadAgencyService agyService;

    @Override
    @Desc("agyTypeList")
    @Solo
    @Cacheable(value = "mad_cache",cacheResolver ="tenantCacheResolver", key = "caches[0].name + '-' + 'agyTypeCacheInfo'")
    public List<Map> globalInfo(Map params) {
        List<Map> rows = (List) agyService.getAgencyType(params);
        List<Map> result = new ArrayList<>();

        rows.forEach(type -> {
            Map cache = new HashMap();

            cache.put("code", type.get("agyTypeCode"));
            cache.put("name", type.get("agyTypeName"));
            cache.put("pcode", "");
            result.add(cache);
        });

        return result;
    }
}
