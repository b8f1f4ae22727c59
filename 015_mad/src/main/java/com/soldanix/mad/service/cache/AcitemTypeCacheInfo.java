/*
 * Supplies acitem type lists at two scopes: per agency through agyInfo and globally through
 * globalInfo. Both read through IMadAcitemService and are cached in mad_cache, the agency entry
 * per agency, year and division, the global one per year only.
 */
package com.soldanix.mad.service.cache;

import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.dao.MadAcItemDao;
import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.anno.Solo;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IAgencyInfoService;
import org.soldanix.mad.api.IGlobalInfoService;
import org.soldanix.mad.api.IMadAcitemService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service("acitemTypeForAgy")
@Indexed
public class AcitemTypeCacheInfo implements IAgencyInfoService.IAgencyEleInfo,IGlobalInfoService.IGlobalEleInfo {

	@Autowired
	private MadAcItemDao acitemDao;
	@Autowired
	private IMadAcitemService acitemService;

	/**
	 * 获取单位级的acitemType
	 * @param params
	 * @return
	 */
	@Desc("acitemTypeList")
	@Cacheable(value = "mad_cache", cacheResolver = "tenantCacheResolver", key = "caches[0].name + '-' + 'acitemTypeAgyCacheInfo'+'-'+#params['agyCode']+'-'+#params['fiscal']+'-'+#params['mofDivCode']")
	@Override
	public Object agyInfo(Map params){
		List<Map> acitemTypeList = acitemService.selectAgyCacheInfo(params);
		// A null or empty list is returned unchanged; otherwise rows whose atomCode is null or
		// rejected by MadUtils.filterPresetNonAcitemAtom are dropped, the same rule
		// AcitemCacheInfo uses.
		if (!CollectionUtils.isEmpty(acitemTypeList)){
			Predicate<Map> predicate = map -> map.get("atomCode") == null ? false : MadUtils.filterPresetNonAcitemAtom(map.get("atomCode").toString());
			acitemTypeList =  acitemTypeList.stream().filter(predicate).collect(Collectors.toList());
		}
		return acitemTypeList;
	}


	/**
	 * 查询全局级缓存费用类别
	 * @param params
	 * @return
	 */
	@Desc("acitemTypeList")
	@Solo
	@Cacheable(value = "mad_cache", cacheResolver = "tenantCacheResolver", key = "caches[0].name + '-' + 'acitemTypeGlobalCacheInfo'+'_'+#params['fiscal']")
	@Override
	public Object globalInfo(Map params) {
		// No filtering here, so global rows come back exactly as the service returns them.
		List<Map> acitemTypeList= acitemService.selectGlobalInfo(params);
		return acitemTypeList;
	}
}
