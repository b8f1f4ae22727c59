/*
 * Builds the agency-level list of atom rows, each given a url and stripped of its id, and caches
 * it per agency code, fiscal year and mof div code. Rows come from MadAtomDao and each url from
 * MadAtomService.getUrl.
 */
package com.soldanix.mad.service.cache;

import com.soldanix.mad.dao.MadAtomDao;
import com.soldanix.mad.service.MadAtomService;
import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.util.StringUtil;

import java.util.List;
import java.util.Map;

import org.soldanix.mad.api.IAgencyInfoService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 基础信息缓存
 *
 */

@Service
@Indexed
public class AtomCachInfo implements IAgencyInfoService.IAgencyEleInfo {


    @Autowired
    private MadAtomDao atomDao;

    @Autowired
    private MadAtomService madAtomService;

    @Override
    @Desc("atomList")
    @Cacheable(value = "mad_cache",cacheResolver = "tenantCacheResolver", key = "caches[0].name + '-' + 'atomCachInfo'+'-'+#params['agyCode']+'-'+#params['fiscal']+'-'+#params['mofDivCode']")
    public List<Map> agyInfo(Map params) {
        List<Map> atomMap = atomDao.selectAgyCacheInfo(params);
        Integer check = 1;
        for(Map map : atomMap){
            // Employee rows are relabelled as department before the url is built, and the returned
            // row keeps the new table value.
            if("MAD_EMPLOYEE".equals(map.get("table"))){
                map.put("table" ,"MAD_DEPARTMENT");
            }
            // Null table, code, agency code or id values are passed as empty strings, and check is
            // always 1 here.
            String url = madAtomService.getUrl(StringUtil.nvl(map.get("table"), ""),
                       StringUtil.nvl(map.get("code"), ""),StringUtil.nvl(params.get("agyCode"), ""),StringUtil.nvl(map.get("id"), ""),check);
            if("MAD_PLATENUMBER".equals(map.get("table"))){
                // Only for plate number rows, each occurrence of platenumber in the url becomes
                // plate-number.
                url = url.replaceAll("platenumber","plate-number");
            }
            map.put("url",url);
            // The id is dropped after use, so it never reaches the cached result.
            map.remove("id");
        }
        return atomMap;
    }


}
