/*
 * Read-only exchange-rate service. select builds a MadExrate condition from a parameter map
 * through MadExrate.create and queries the dao. globalCacheInfo loads agency exchange rates for
 * one fiscal year and turns each row into a cache map with toCache.
 */
package com.soldanix.mad.service;

import com.soldanix.mad.dao.MadExrateDao;
import com.soldanix.mad.entity.MadExrate;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadExrateService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Service
@Indexed
public class MadExrateService implements IMadExrateService {

    @Autowired
    private MadExrateDao exrateDao;

    public List<MadExrate> select(Map param) {
        MadExrate rate = MadExrate.create(MadExrate.class, param);
        return exrateDao.select(rate);
    }

    @Override
    public List<Map> globalCacheInfo(Map params) {
        MadExrate cond = new MadExrate();
        // "fiscal" must be present and parse as an integer. Otherwise a NullPointerException or
        // NumberFormatException reaches the caller.
        cond.setFiscal(Integer.parseInt(params.get("fiscal").toString()));
        List<MadExrate> rows = exrateDao.selectAgyExrate(cond);
        List<Map> caches = rows.stream().map(exrate -> exrate.toCache()).collect(Collectors.toList());
        return caches;
    }
}
