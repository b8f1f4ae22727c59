/*
 * Supplies two agency caches: globalInfo returns the agencies a user may see for a fiscal year,
 * each with an acbList of accounting-book rows, and agyInfo returns one agency's details.
 * globalInfo fills acbList from the authorized rows first and falls back to all rows only when no
 * agency got any; handleAcbList does both fills. agyInfo results are cached per tenant under
 * agency code and fiscal year.
 */
package com.soldanix.mad.service.cache;

import cn.hutool.core.util.ObjectUtil;

import com.soldanix.mad.dao.MadAgencyDao;
import com.soldanix.pa.security.api.OrgService;
import com.soldanix.pa.security.entity.PtyOrg;
import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.rest.RestClientReference;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IAgencyInfoService;
import org.soldanix.mad.api.IGlobalInfoService;
import org.soldanix.mad.api.IMadAcbService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
@Indexed
public class AgencyCacheInfo implements IGlobalInfoService.IGlobalEleInfo, IAgencyInfoService.IAgencyEleInfo {
    @Autowired
    private MadAgencyDao madAgencyDao;

    @Autowired
    private IMadAcbService acbService;

    @Autowired(required = false)
    @RestClientReference(microServiceNames = "pa")
    private OrgService orgService;

    @Override
    @Desc("agyList")
    public List<Map> globalInfo(Map cond) {
        String userCode = (String) cond.get("userCode");
        String mofDivCode = ObjectUtil.isNotNull(cond.get("mofDivCode")) ? String.valueOf(cond.get("mofDivCode")) : "";
        // fiscal is required here: a missing value becomes the text null, and parseInt then throws
        // NumberFormatException.
        int fiscal = Integer.parseInt(String.valueOf(cond.get("fiscal")));

        PtyOrg query = new PtyOrg();
        query.setUserCode(userCode);
        query.setFiscal(fiscal);
        query.setMofDivCode(mofDivCode);

        List<PtyOrg> orgList = orgService.getOrg(query);
        if (orgList.isEmpty()) {
        }

        List<PtyOrg> orgs = orgList.stream().collect(Collectors.toList());

        if (orgs.size() == 0) {
        }

        List<String> orgCodes = orgs.stream().map(PtyOrg::getOrgCode).collect(Collectors.toList());
        // The org codes go into the caller's cond and stay there, so the agency query and both
        // accounting queries below receive them.
        cond.put("agyCodes", orgCodes);

        List<Map> agencys = madAgencyDao.selectGlobalCacheInfo(cond);

        //先用授权的核算信息填充各单位
        List<Map> authAcbListMap = acbService.selectAuthAcbInfo(cond);

        handleAcbList(agencys, authAcbListMap);

        //若所有单位都没有授权的核算信息，则改用全部核算信息
        for (Map map : agencys) {
            List<Object> list = (List<Object>) map.get("acbList");
            if (list.size() != 0) {
                return agencys;
            }
        }
        List<Map> acbListMap = acbService.selectAcbInfo(cond);
        // The second fill replaces every acbList set by the first.
        handleAcbList(agencys, acbListMap);
        return agencys;
    }

    //按单位代码把核算信息放入各单位的acbList
    private void handleAcbList(List<Map> agencys, List<Map> acbListMap) {
        if (CollectionUtils.isEmpty(agencys)) {
            return;
        }
        Map<String, List<Map>> groupMap = new HashMap<>();
        if (!CollectionUtils.isEmpty(acbListMap)) {
            // Rows without agyCode are dropped and the rest grouped by the text of agyCode;
            // lookups below use the agency's code, so both must match as strings.
            groupMap = acbListMap.stream().filter(m -> m.get("agyCode") != null).collect(Collectors.groupingBy(acbMap -> acbMap.get("agyCode").toString()));
        }
        int size = agencys.size();
        for (int idx = 0; idx < size; idx++) {
            Map agy = agencys.get(idx);
            List<Map> acbList = groupMap.get(agy.get("code")) == null ? Collections.emptyList() : groupMap.get(agy.get("code"));
            if (!CollectionUtils.isEmpty(acbList)) {
                acbList.forEach(acb ->
                        {
                            // The row maps are shared with acbListMap, so agyCode and id disappear
                            // from the caller's rows as well.
                            acb.remove("agyCode");
                            acb.remove("id");
                        }
                );
            }

            agy.put("acbList", acbList);
        }

    }

    @Override
    @Desc("agyInfo")
    @Cacheable(value = "mad_cache", cacheResolver = "tenantCacheResolver", key = "caches[0].name + '-' + 'agencyCacheInfo'+'_'+#params['agyCode']+'_'+#params['fiscal']")
    public Object agyInfo(Map params) {
        String agyCode = (String) params.get("agyCode");

        return madAgencyDao.selectAgyCacheInfo(params);
    }
}
