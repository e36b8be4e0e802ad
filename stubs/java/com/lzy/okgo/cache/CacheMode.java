/* Stand-in for OkGo 3.x (com.lzy.okgo): how a request uses the response cache kept by CacheManager. */
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Request only; nothing is stored. */
    NO_CACHE,
    /** Request; on failure deliver the stored reply through onCacheSuccess. */
    REQUEST_FAILED_READ_CACHE,
    /** Deliver the stored reply (if any) through onCacheSuccess, then request. */
    FIRST_CACHE_THEN_REQUEST
}
