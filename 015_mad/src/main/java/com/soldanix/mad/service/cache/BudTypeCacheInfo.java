/*
 * Returns the global budget type list as code and name pairs, cached per fiscal year and mof div
 * code. Because it is marked Solo, GlobalInfoService leaves it out of the bulk load and serves it
 * only by its type, budTypeList.
 */
package com.soldanix.mad.service.cache;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadBudType;
import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.anno.Solo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IGlobalInfoService;
import org.soldanix.mad.api.IMadCommonService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Service
@Indexed
public class BudTypeCacheInfo implements IGlobalInfoService.IGlobalEleInfo {

    @Autowired
    private IMadCommonService commonService;

    @Override
    @Desc("budTypeList")
    @Solo
    @Cacheable(value = "mad_cache",cacheResolver = "tenantCacheResolver", key = "caches[0].name + '-' + 'budTypeCacheInfo'+'-'+#params['fiscal']+'-'+#params['mofDivCode']")
    public List<Map> globalInfo(Map params) {

        // The query entity is filled from params, pointed at its own table and given agency code
        // *, then read through the common service.
        MadBudType clientParam = new MadBudType();
        clientParam.clone(params);
        clientParam.setTable(clientParam.table());
        clientParam.setAgyCode("*");
        List<MadCommon> list = this.commonService.select(clientParam);

        // Each row keeps only its mad code and name, under the keys code and name.
        return list.stream().map(row ->{
            Map info = new HashMap();
            info.put("code",row.getMadCode());
            info.put("name",row.getMadName());
            return info;
        }).collect(Collectors.toList());
    }
}
