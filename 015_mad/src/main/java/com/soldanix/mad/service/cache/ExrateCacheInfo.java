/*
 * Supplies the global exchange rate list by delegating to the exrate service, cached per fiscal
 * year and mof div code. Solo keeps it out of the bulk load, so GlobalInfoService serves it only
 * through the single-type lookup under exrateList.
 */
package com.soldanix.mad.service.cache;

import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.anno.Solo;

import java.util.List;
import java.util.Map;

import org.soldanix.mad.api.IGlobalInfoService;
import org.soldanix.mad.api.IMadExrateService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Service
@Indexed
public class ExrateCacheInfo implements IGlobalInfoService.IGlobalEleInfo {

    @Autowired
    private IMadExrateService madExrateService;

    @Override
    @Desc("exrateList")
    @Solo
    @Cacheable(value = "mad_cache",cacheResolver = "tenantCacheResolver", key = "caches[0].name + '-' + 'exrateCacheInfo'+'-'+#params['fiscal']+'-'+#params['mofDivCode']")
    public List<Map> globalInfo(Map params) {
        return this.madExrateService.globalCacheInfo(params);
    }
}
