/*
 * Returns global value set rows straight from PaValsetDao, cached per fiscal year and mof div
 * code. It carries no Solo mark, so GlobalInfoService includes it in the bulk load under
 * valsetList.
 */
package com.soldanix.mad.service.cache;

import com.soldanix.mad.dao.PaValsetDao;
import com.soldanix.pub.common.anno.Desc;

import java.util.List;
import java.util.Map;

import org.soldanix.mad.api.IGlobalInfoService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service
public class ValsetCacheInfo implements IGlobalInfoService.IGlobalEleInfo {

    @Autowired
    private PaValsetDao paValsetDao;

    @Override
    @Desc("valsetList")
    @Cacheable(value = "mad_cache",cacheResolver = "tenantCacheResolver", key = "caches[0].name + '-' + 'valsetCacheInfo'+'-'+#params['fiscal']+'-'+#params['mofDivCode']")
    public List<Map> globalInfo(Map params) {
        return paValsetDao.selectGlobalCacheInfo(params);
    }
}
