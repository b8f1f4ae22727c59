/* Stand-in for the suite's platform library (com.soldanix.pub): the cache resolver named "tenantCacheResolver" that
 * the @Cacheable services name. In this monolith it resolves the named caches of the one CacheManager. */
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
