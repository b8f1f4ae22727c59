/*
 * Returns the global currency list for a fiscal year and mof div code, cached under those two
 * values and excluded from the bulk load by Solo.
 */
package com.soldanix.mad.service.cache;

import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadCurrency;
import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.anno.Solo;
import com.soldanix.pub.common.entity.PtyEntity;

import java.util.List;
import java.util.Map;

import org.soldanix.mad.api.IGlobalInfoService;
import org.soldanix.mad.api.IMadCurrencyService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Service
@Indexed
public class CurrencyCacheInfo implements IGlobalInfoService.IGlobalEleInfo {

    @Autowired
    private IMadCurrencyService currencyService;

    @Override
    @Desc("currencyList")
    @Solo
    @Cacheable(value = "mad_cache",cacheResolver = "tenantCacheResolver", key = "caches[0].name + '-' + 'currencyCacheInfo'+'-'+#params['fiscal']+'-'+#params['mofDivCode']")
    public List<Map> globalInfo(Map params) {
        String table = PtyEntity.table(MadCurrency.class);
        // The atom code derived from the currency table name is written into the caller's params
        // map before the call is delegated to the currency service.
        params.put("atomCode", MadAtom.atomCode(table));
        return this.currencyService.globalCacheInfo(params);
    }
}
