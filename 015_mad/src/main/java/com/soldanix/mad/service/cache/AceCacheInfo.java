/*
 * Supplies the global ace list straight from MadAceDao, stored in the mad_cache cache.
 */
package com.soldanix.mad.service.cache;

import com.soldanix.mad.dao.MadAceDao;
import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.anno.Solo;

import java.util.List;
import java.util.Map;

import org.soldanix.mad.api.IGlobalInfoService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Service
@Indexed
public class AceCacheInfo implements IGlobalInfoService.IGlobalEleInfo {

	@Autowired MadAceDao aceDao;

	@Desc("aceList")
	@Solo
	@Cacheable(value = "mad_cache", cacheResolver = "tenantCacheResolver", key = "caches[0].name + '-' + 'aceCacheInfo'+'-'+#params['fiscal']+'-'+#params['mofDivCode']")
	@Override
	public List<Map> globalInfo(Map params) {
		return aceDao.selectGlobalCacheInfo(params);
	}

}
