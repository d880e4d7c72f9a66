// Stand-in for the OkGo HTTP library (com.lzy.okgo), which no package registry serves.
package com.lzy.okgo.cache;

/**
 * How a request uses stored answers. NO_CACHE (the default) never stores; FIRST_CACHE_THEN_REQUEST
 * hands the answer stored by the last successful call to onCacheSuccess, then asks the server and
 * stores its answer.
 */
public enum CacheMode {
    /**
     * Only two of the library's cache modes exist here.
     */
    NO_CACHE,
    FIRST_CACHE_THEN_REQUEST
}
