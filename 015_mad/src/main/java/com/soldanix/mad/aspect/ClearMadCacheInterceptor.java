/*
 * Clears the mad cache after an intercepted service method returns. It uses a tenant-scoped cache
 * name when a tenant id is present and the configured cache type is not ehcache.
 */
package com.soldanix.mad.aspect;

import com.drew.lang.annotations.NotNull;
import com.soldanix.pub.common.util.PtyContext;
import com.soldanix.pub.common.util.SpringUtil;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cache.CacheManager;
import org.springframework.lang.Nullable;

public class ClearMadCacheInterceptor implements MethodInterceptor {
    private static final Logger log = LoggerFactory.getLogger(ClearMadCacheInterceptor.class);

    private String cacheType;

    ClearMadCacheInterceptor(String cacheType) {
        this.cacheType = cacheType;
    }

    @Nullable
    @Override
    public Object invoke(@NotNull MethodInvocation invocation) throws Throwable {
        // The method runs first, so an exception from it propagates and no cache is cleared.
        Object methodResult = invocation.proceed();
        // Any failure while clearing, such as getCache returning null for an unknown cache name,
        // is only logged, so the method's result is still returned.
        try {
            CacheManager cacheManager = SpringUtil.getBean(CacheManager.class);
            if(canPlusTenant()){
                // For tenant t1 this clears the cache named t1-mad_cache.
                cacheManager.getCache(PtyContext.getTenantId()+"-"+"mad_cache").clear();
            } else {
                cacheManager.getCache("mad_cache").clear();
            }
        } catch (Exception ex) {
            log.error("clear mad cache error:", ex);
        }
        return methodResult;
    }

    private boolean canPlusTenant() {
        String tenantId = PtyContext.getTenantId();
        // True only for a non-ehcache cache type and a tenant id with non-whitespace characters.
        // For example, ehcache or a tenant id of spaces falls back to mad_cache.
        if (!"ehcache".equals(cacheType) && tenantId != null && tenantId.trim().length() > 0) {
            return true;
        }
        return false;
    }
}
