/*
 * Keeps the report base-data cache current when accounting data changes. The @Autowired init
 * method registers this object as an observer on every IMadDataService bean. Each update call
 * checks its inputs and reads the account item code from the parent observer's params. It then
 * builds the same tenant-prefixed key that the preload path uses and forces a requery through
 * CacheDataReportDataService. That service is looked up by bean name on first use, and errors are
 * logged instead of thrown back to the notifying service.
 */
package com.soldanix.gal.service.report.impl;

import com.soldanix.gal.common.GalCacheUtil;
import com.soldanix.mad.common.MadCommonObserver;
import com.soldanix.mad.vo.acitem.MadAcitemConst;
import com.soldanix.pub.common.util.SpringUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.util.List;

import org.soldanix.mad.api.IMadDataService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * update 统计账表缓存
 */
@Service
@Indexed
public class CacheDataObserver extends MadCommonObserver {
    private static final Logger log = LoggerFactory.getLogger(CacheDataObserver.class);
    //缓存基础数据接口服务
    CacheDataReportDataService cacheDataReportDataService;

    @Autowired
    GalCacheUtil galCacheUtil;

    /**
     * 此方法作为观察者：对应报表查询模块中但凡修改了实体账  基础会计数据的服务实现类
     *
     * @param iMadDataServices
     */
    @Autowired
    private void initCacheObserver(List<IMadDataService> iMadDataServices) {
        // Spring calls this method once, with every IMadDataService bean in the context, so each
        // of them will call update on this instance.
        for (IMadDataService iMadDataService : iMadDataServices) {
            iMadDataService.addObserver(this);
        }
    }


    @Override
    public void update(Integer fiscal, String agyCode, String acbCode, String atomCode, String mofDivCode, String tenantId) {
        try {
            // Only fiscal, agyCode and atomCode are checked here; acbCode, mofDivCode and tenantId
            // go into the key as given. A null fiscal fails while being unboxed and ends in the
            // catch below.
            if (!StringUtil.isNotEmpty(Integer.toString(fiscal), agyCode, atomCode)) {
                log.error("自动更新账表基础数据缓存失败，被观察者-基础数据传入参数不完整");
                return;
            }
            // The account item code is not a parameter of update; it comes from the params held by
            // the parent observer under ACITEM_CODE.
            String acitemCode = (String) getParam().get(MadAcitemConst.ACITEM_CODE);
            CacheDataReportDataService cacheDataReportDataService = getCacheDataReportDataService();
            // Built like the key in CacheDataReportDataService.preloadAcitem, so a refresh here
            // replaces the entry the preload stored for the same item.
            String key = GalCacheUtil.createCacheKey(Integer.toString(fiscal), agyCode, acbCode, acitemCode, mofDivCode, tenantId);
            key = galCacheUtil.addTenantIdPreFix(key);
            // forceRefresh is true, so the data is queried again however much time the entry has
            // left.
            cacheDataReportDataService.refreshCache(key, Integer.toString(fiscal), agyCode, acitemCode, atomCode, true, mofDivCode, tenantId);
        } catch (Exception e) {
            log.error("自动更新账表基础数据缓存失败" + CacheDataObserver.class, e);
        }
    }

    /**
     * The service is resolved by bean name on the first call and kept in the field for later
     * calls.
     */
    private CacheDataReportDataService getCacheDataReportDataService() {
        if (null == this.cacheDataReportDataService) {
            this.cacheDataReportDataService = (CacheDataReportDataService) SpringUtil.
                    getBean("cacheDataReportDataService");
        }
        return this.cacheDataReportDataService;
    }
}
