/*
 * Holds the base accounting data used to render reports, one list per account item, in the Spring
 * cache "gal_report_base_info". Expiry times are kept separately in a static map.
 * preloadAgyMadCache stores the condition, loads the agency's account items and calls refreshCache
 * for each item key. refreshCache then queries, extends the expiry or does nothing, and
 * cleanupExpiredCache drops expired expiry entries. The expiry map also serves as the counter for
 * the key-size limit. The maps are static, so every instance, subclasses included, shares them.
 */
package com.soldanix.gal.service.report.impl;

import com.soldanix.gal.api.report.IGalReportCacheService;
import com.soldanix.gal.common.GalCacheUtil;
import com.soldanix.gal.common.report.GalReportException;
import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.service.report.bean.EleDataBean;
import com.soldanix.gal.service.report.model.TableColumnInfo;
import com.soldanix.mad.vo.acitem.MadAcItemVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.soldanix.mad.api.IMadAcitemService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 用途:报表账表渲染 基础数据-缓存
 */
@Service(value = "cacheDataReportDataService")
@Indexed
public class CacheDataReportDataService extends AbstractSqlReportDataService implements IGalReportCacheService {
    private static final Logger log = LoggerFactory.getLogger(CacheDataReportDataService.class);

    /**
     * 缓存第一次有效时间
     */
    protected static final long CACHE_EXPIRED_TIME = 60 * 5 * 1000;

    /**
     * 此时间的意义为缓存时间如果小于该指标则自动延期
     */
    protected static final long CACHE_EXPIRED_DEADLINE = 60 * 1000;

    /**
     * Used only to format expiry timestamps in the resetExpiretime log lines.
     */
    private static SimpleDateFormat DF_TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 实体账 缓存池子  for 缓存基础会计数据
     */
    protected static ConcurrentHashMap<String, List<EleDataBean>> agyMadCacheMap = new ConcurrentHashMap<>();

    /**
     * 实体账 缓存过期时间池子  for 缓存基础会计数据
     */
    protected static ConcurrentHashMap<String, Long> agyMadChcheExpiredtimeMap = new ConcurrentHashMap<>();

    @Autowired
    private IMadAcitemService madAcitemService;

    @Autowired
    protected CacheManager cacheManager;

    /**
     * Compared with the size of the expiry map, not the Spring cache; puts are allowed while that
     * size is at most 1024, so a new key is still admitted at 1024 entries, giving 1025.
     */
    private static final int MAX_KEY_SIZE = 1024;

    public CacheDataReportDataService() {
    }

    /**
     * For subclasses that pass their report type to the parent report service.
     */
    protected CacheDataReportDataService(String rptType) {
        super(rptType);
    }

    /**
     * 基础用于缓存 账薄 数据的方法类
     *
     * @param condition 条件对象
     */
    @Override
    public synchronized void preloadAgyMadCache(ReportCondition condition) {
        // The condition must be stored first, because both the validity check and preloadAcitem
        // read the reportCondition field.
        setReportCondition(condition);
        if (!super.isVaildReportCondition()) {
            return;
        }
        preloadAcitem();
        // This runs even when preloadAcitem found no items. Expired keys lose their expiry
        // entries, so the key-size limit counts live keys and they are reloaded on the next
        // preload; their Spring cache entries stay.
        cleanupExpiredCache();
    }

    /**
     * Remaining time is the stored expiry minus now. For example, an expiry of now + 30000 ms
     * gives re = 30000, so the key is kept and logged with 30 seconds left. Zero or less removes
     * the key from both maps, and ConcurrentHashMap allows that removal while forEach is running.
     */
    private final synchronized void cleanupExpiredCache() {
        agyMadChcheExpiredtimeMap.forEach((k, v) -> {
            long re = v - System.currentTimeMillis();
            if (isTimeout(re)) {
                agyMadCacheMap.remove(k);
                agyMadChcheExpiredtimeMap.remove(k);
                // When debug is off, the same text is logged at warn, so these messages appear at
                // either level; the same pattern repeats throughout this class.
                if (log.isDebugEnabled()) {
                    log.debug(String.format("GAL-REPORT-CACHE CLEANUP EXPIRED CACHE: %s", k));
                } else {
                    log.warn(String.format("GAL-REPORT-CACHE CLEANUP EXPIRED CACHE: %s", k));
                }
            } else {
                if (log.isDebugEnabled()) {
                    log.debug(String.format("GAL-REPORT-CACHE TEST EXPIRED, [ %s ]  IS NOT EXPIRED, %s SECONDS VALIDITY YET.", k, re / 1000));
                } else {
                    log.warn(String.format("GAL-REPORT-CACHE TEST EXPIRED, [ %s ]  IS NOT EXPIRED, %s SECONDS VALIDITY YET.", k, re / 1000));
                }
            }
        });
    }

    private synchronized void preloadAcitem() {
        // The fiscal string is parsed with Integer.parseInt, so a non-numeric fiscal throws
        // NumberFormatException here.
        List<MadAcItemVO> madAcItemByAgy =
                madAcitemService.getMadAcItemByAgy(Integer.parseInt(reportCondition.getFiscal()), reportCondition.getAgyCode(), reportCondition.getMofDivCode(), reportCondition.getTenantId());
        // A null or empty item list stops the preload; no keys are refreshed.
        if (CollectionUtils.isEmpty(madAcItemByAgy))
            return;
        madAcItemByAgy.forEach(madAcitem -> {
            // acbCode comes from the condition and acitemCode from each item, so every account
            // item gets its own key.
            String cacheKey = GalCacheUtil.createCacheKey(reportCondition.getFiscal(), reportCondition.getAgyCode(), reportCondition.getAcbCode(), madAcitem.getAcitemCode(), reportCondition.getMofDivCode(), reportCondition.getTenantId());
            cacheKey = galCacheUtil.addTenantIdPreFix(cacheKey);
            refreshCache(cacheKey, madAcitem);
        });
    }

    /**
     * 缓存基本数据或者刷新；缓存的数据实体 List<EleDataBean>
     *
     * @param cacheKey   缓存key
     * @param fiscal     会计期间
     * @param agyCode    单位code
     * @param acitemCode 科目code
     * @param atomCode   会计主体code
     */
    public synchronized void refreshCache(String cacheKey, String fiscal, String agyCode, String acitemCode, String atomCode, boolean forceRefresh, String mofDivCode, String tenantId) {
        if (log.isDebugEnabled()) {
            log.debug(String.format("GAL-REPORT-CACHE PRELOAD-CACHE, QueryDB: %s, %s, %s", fiscal, agyCode, acitemCode));
        } else {
            log.warn(String.format("GAL-REPORT-CACHE PRELOAD-CACHE, QueryDB: %s, %s, %s", fiscal, agyCode, acitemCode));
        }

        // A key with no expiry entry gets -1, so on first sight it counts as expired.
        long remainTime = getCacheRemainTime(cacheKey);
        // Three outcomes. Expired or forced: query and store. Time left of 60000 ms or less:
        // extend to now + 300000 ms without a query, e.g. with 45000 ms left the entry is
        // extended. More time left, such as 120000 ms: nothing happens.
        if (isTimeout(remainTime) || forceRefresh) {
            // This is the absolute expiry timestamp in milliseconds, or 0 when there is none, so
            // the logged "seconds" value is an epoch-second count and not the time left.
            long l = agyMadChcheExpiredtimeMap.get(cacheKey) == null ? 0 : agyMadChcheExpiredtimeMap.get(cacheKey);
            if (log.isDebugEnabled()) {
                log.debug(String.format("GAL-REPORT-CACHE PRELOAD-CACHE, key: %s, isTimeout, exiredTime: %s seconds", cacheKey, l / 1000));
            } else {
                log.warn(String.format("GAL-REPORT-CACHE PRELOAD-CACHE, key: %s, isTimeout, exiredTime: %s seconds", cacheKey, l / 1000));
            }

            //查询基础数据list并放入缓存中
            List<EleDataBean> list = queryAcitemDataList(fiscal, agyCode, atomCode, mofDivCode, tenantId);
            if (log.isDebugEnabled()) {
                log.debug(String.format("GAL-REPORT-CACHE PRELOAD-CACHE, key: %s, queryDate", cacheKey));
            } else {
                log.warn(String.format("GAL-REPORT-CACHE PRELOAD-CACHE, key: %s, queryDate", cacheKey));
            }

            // putCache writes only the Spring cache, so the expiry entry is recorded here when
            // the key size allowed the put.
            putCache(cacheKey, list);
            // Nothing changes between putCache and this check while the lock is held, so an expiry
            // entry is recorded exactly when putCache stored the data.
            if (isValidKeySize()) {
                agyMadChcheExpiredtimeMap.put(cacheKey, createExpiretime());
            }
        } else if (isExtendTimeout(remainTime) || forceRefresh) {
            // Only the expiry time moves; the cached list in the Spring cache is left as it is.
            resetExpiretime(cacheKey);
        }
    }

    /**
     * Used by the preload with forceRefresh false, so entries with more than a minute left are not
     * queried again.
     */
    private synchronized void refreshCache(String cacheKey, MadAcItemVO madAcitem) {
        refreshCache(cacheKey, reportCondition.getFiscal(), reportCondition.getAgyCode(), madAcitem.getAcitemCode(), madAcitem.getAtomCode(), false, reportCondition.getMofDivCode(), reportCondition.getTenantId());
    }

    /**
     * 放入缓存
     *
     * @param key  缓存key
     * @param list 会计数据list
     */
    @Override
    protected final synchronized void putCache(String key, List list) {
        // When the limit is reached nothing is written; refreshCache then records no expiry
        // either, so the key is tried again on the next preload.
        if (!isValidKeySize()) {
            if (log.isDebugEnabled()) {
                log.debug(String.format("#_# GAL-REPORT-CACHE putCache WARNINNG: Could not put cache, because keySize has be more than MaxKeySize: %d", MAX_KEY_SIZE));
            } else {
                log.warn(String.format("#_# GAL-REPORT-CACHE putCache WARNINNG: Could not put cache, because keySize has be more than MaxKeySize: %d", MAX_KEY_SIZE));
            }
            return;
        }
        Cache cache = cacheManager.getCache("gal_report_base_info");
        cache.put(key, list);
        if (log.isDebugEnabled()) {
            log.debug(String.format("GAL-REPORT-CACHE  putCache, key: %s, list.size(): %d ", key, list.size()));
        } else {
            log.warn(String.format("GAL-REPORT-CACHE putCache, key: %s, list.size(): %d ", key, list.size()));
        }
    }

    protected synchronized boolean isValidKeySize() {
        return agyMadChcheExpiredtimeMap.size() <= MAX_KEY_SIZE ? true : false;
    }

    /**
     * 获取缓存
     *
     * @param key cacheKey
     * @return 可能为空的缓存List
     */
    @Override
    protected final synchronized List getCache(String key) {
        // Returns a new empty list when the key is missing or its value is empty, so callers
        // always get a list. The expiry map is not consulted, so an entry whose expiry was removed
        // by cleanup is still returned.
        Cache.ValueWrapper valueWrapper = cacheManager.getCache("gal_report_base_info").get(key);
        if (null == valueWrapper) {
            return new ArrayList();
        }
        Object o = valueWrapper.get();
        if (ObjectUtils.isEmpty(o)) {
            return new ArrayList();
        }
        if (log.isDebugEnabled()) {
            log.debug(String.format("GAL-REPORT-CACHE  getCache, key: %s, list.size(): %d ", key, ((List) o).size()));
        } else {
            log.warn(String.format("GAL-REPORT-CACHE getCache, key: %s, list.size(): %d ", key, ((List) o).size()));
        }
        return (List) o;
    }

    /**
     * 某条缓存的过期时间重置
     *
     * @param key
     */
    private synchronized void resetExpiretime(String key) {
        // refreshCache reaches this only when the entry has more than zero time left, so an expiry
        // entry exists for the key on that path.
        Long oldExpiredtime = agyMadChcheExpiredtimeMap.get(key);
        long t = createExpiretime();
        agyMadChcheExpiredtimeMap.put(key, t);

        if (log.isDebugEnabled()) {
            log.debug(String.format("GAL-REPORT-CACHE resetExpiretime, cacheKey: %s, oldExpiredtime: %s, newExiredTime: %s", key, DF_TIME.format(oldExpiredtime), DF_TIME.format(t)));
        } else {
            log.warn(String.format("GAL-REPORT-CACHE resetExpiretime, cacheKey: %s, oldExpiredtime: %s, newExiredTime: %s", key, DF_TIME.format(oldExpiredtime), DF_TIME.format(t)));
        }
    }

    /**
     * For example, now = 1000000 ms gives an expiry of 1300000 ms, five minutes later.
     */
    private long createExpiretime() {
        return System.currentTimeMillis() + CACHE_EXPIRED_TIME;
    }

    private boolean isExtendTimeout(long t) {
        // The limit is inclusive, so exactly 60000 ms left counts as due for extension;
        // refreshCache checks isTimeout first, so negative values never get here.
        if (t <= CACHE_EXPIRED_DEADLINE) {
            return true;
        }
        return false;
    }

    private boolean isTimeout(long time) {
        // Zero counts as expired, so an entry expiring in this very millisecond is queried again.
        if (time <= 0) {
            return true;
        }
        return false;
    }

    private Long getCacheRemainTime(String key) {
        Long valid = agyMadChcheExpiredtimeMap.get(key);
        //返回负值
        if (valid == null) {
            valid = -1L;
        } else {
            valid = valid - System.currentTimeMillis();
        }
        if (log.isDebugEnabled()) {
            // Integer division rounds toward zero, so a missing key (-1) is logged as 0 seconds.
            log.debug(String.format("GAL-REPORT-CACHE key:%s, CacheRemainTime: %s seconds", key, String.valueOf(valid / 1000)));
        } else {
            log.warn(String.format("GAL-REPORT-CACHE key:%s, CacheRemainTime: %s seconds", key, String.valueOf(valid / 1000)));
        }
        return valid;
    }

    @Override
    protected boolean isValidRptStyle() {
        // Every report style is accepted, since this service only fills the cache.
        return true;
    }

    @Override
    protected List<Object> getOccMadData() throws GalReportException {
        // No occurrence data is used for caching, so an empty list is returned.
        return new ArrayList<>();
    }

    @Override
    protected void initWhereSql() {
        // The SQL-report hooks from here down are not used on the caching path; calling any of
        // them throws UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    protected String getTableAlias() {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<TableColumnInfo> getColumnInfo() {
        throw new UnsupportedOperationException();
    }

    @Override
    protected <T> T getRowBeanT() {
        throw new UnsupportedOperationException();
    }

    @Override
    protected <T> List<T> getReportData() throws GalReportException {
        throw new UnsupportedOperationException();
    }

    @Override
    protected <T> List<T> getSingleAccReportData() throws GalReportException {
        throw new UnsupportedOperationException();
    }

    /**
     * No repair is done, so the condition is used exactly as passed.
     */
    @Override
    protected void repairCondition(ReportCondition condition) {

    }


}
