/* Stand-in for the suite's platform library (com.soldanix.pub): the cache resolver that the cached
 * master-data lookups name as "tenantCacheResolver". The platform keeps one cache space per tenant;
 * this monolith has one tenant, so the caches named on the method are taken from the program's
 * CacheManager. */
package com.soldanix.pub.common.cache;

import org.springframework.cache.CacheManager;
import org.springframework.cache.interceptor.SimpleCacheResolver;
import org.springframework.stereotype.Component;

@Component("tenantCacheResolver")
public class TenantCacheResolver extends SimpleCacheResolver {

    public TenantCacheResolver(CacheManager cacheManager) {
        super(cacheManager);
    }
}
