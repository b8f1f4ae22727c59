/*
 * Returns an agency's account set option rules as rows of acbCode, code, name and value, cached
 * per agency code, fiscal year and mof div code.
 */
package com.soldanix.mad.service.cache;

import com.soldanix.mad.entity.MadAcb;
import com.soldanix.mad.entity.PaOption;
import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IAgencyInfoService;
import org.soldanix.mad.api.IMadAcbService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

/**
 * 账套规则
 */
@Service
public class GalOptCacheInfo implements IAgencyInfoService.IAgencyEleInfo {

    @Autowired
    private IMadAcbService acbService;

    @Desc(value = "galOptList")
    @Override
    @Cacheable(cacheResolver = "tenantCacheResolver", value = "mad_cache", key = "caches[0].name + '-' + 'galOptCacheInfo'+'-'+#params['agyCode']+'-'+#params['fiscal']+'-'+#params['mofDivCode']")
    public Object agyInfo(Map params) {
        // The MadAcb query is filled from params, and mof div code is set explicitly, so a missing
        // value becomes an empty string.
        MadAcb madAcb = new MadAcb();
        madAcb.clone(params);
        madAcb.setMofDivCode(StringUtil.nvl(params.get("mofDivCode"), ""));
        List<PaOption> paOptions = acbService.accountRuleListByAcb(madAcb);

        // Each PaOption is flattened into a map, where the option code, option name and option
        // value become code, name and value.
        List<Map> result = paOptions.stream().map(value -> {
            Map rowMap = new HashMap();
            rowMap.put("acbCode", value.getAcbCode());
            rowMap.put("code", value.getOptCode());
            rowMap.put("name", value.getOptName());
            rowMap.put("value", value.getOptValue());
            return rowMap;
        }).collect(Collectors.toList());
        return result;
    }

}
