/* Stand-in for OkGo 3.x (com.lzy.okgo): how a request uses the response cache kept by CacheManager. */
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Request only; nothing is stored. */
    NO_CACHE,
    /** Request and store the reply; nothing is read back. */
    DEFAULT,
    /** Request; on failure deliver the stored reply through onCacheSuccess. */
    REQUEST_FAILED_READ_CACHE,
    /** Deliver the stored reply if there is one, otherwise request. */
    IF_NONE_CACHE_REQUEST,
    /** Deliver the stored reply (if any) through onCacheSuccess, then request. */
    FIRST_CACHE_THEN_REQUEST
}
