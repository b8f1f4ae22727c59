/*
 * Builds cache keys for the ledger module. The bean form reads the configured Spring cache type
 * and prefixes keys with the current PtyContext tenant id when tenant keys apply. The static
 * createCacheKey instead joins report lookup parts, tenant included, into one dash-separated key.
 */
package com.soldanix.gal.common;

import com.soldanix.pub.common.util.PtyContext;
import com.soldanix.pub.common.util.StringUtil;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;

/**
 * 缓存处理工具类。
 */
@Indexed
@Component
public class GalCacheUtil {

    @Value("${spring.cache.type}")
    private String cacheType;

    public static final String CACHE_GAL_REPORT_BASE = "gal_report_base_info";

    /**
     * 判断是否可以拼接租户信息
     * @return
     */
    private boolean canPlusTenant(){
        String tenantId = PtyContext.getTenantId();
        // A tenant prefix applies only when the cache type is not ehcache and the tenant id has
        // non-whitespace content. With ehcache, or a null or blank id, this gives false.
        if(!"ehcache".equals(cacheType)
                && tenantId != null && tenantId.trim().length()>0){
            return true;
        }
        return false;
    }

    /**
     * 获取租户元素
     * @return
     */
    public String getTenantId(){
        if(canPlusTenant()){
            return PtyContext.getTenantId();
        }
        return "";
    }

    public String addTenantIdPreFix(String key){
        if (StringUtil.isEmpty(key)){
            return "";
        }
        String tenantId = getTenantId();
        // For tenant t1 and key k the result is t1-k. When getTenantId gives the empty string, the
        // key comes back unchanged, and an empty key always yields the empty string.
        if (StringUtil.isNotEmpty(tenantId)) {
            return tenantId + "-" + key;
        }
        return key;
    }

    /**生成缓存key**/
    public static final synchronized String createCacheKey(
                                                           String fiscal,
                                                           String agyCode,
                                                           String acbCode,
                                                           String acitemType,
                                                           String mofDivCode,
                                                           String tenantId){
        // Only item type ACO keeps its account-book code; all other types share *. For example,
        // parts F, A, B, X, 87, T give F-A-*-X-87-T.
        acbCode = "ACO".equals(acitemType) ? acbCode : "*";
        return String.format("%s-%s-%s-%s-%s-%s",  fiscal,agyCode,acbCode,acitemType,mofDivCode,tenantId) ;
    }



}
