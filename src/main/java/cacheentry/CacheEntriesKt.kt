/*
 * Turns a cache request into a duration-based cache entry keyed by the request.
 */
package cacheentry

import app.koin.DurationCache
import cache.CacheConfig
import cache.CacheRequest

internal fun CacheRequest.toCacheEntry(cacheConfig: CacheConfig): DurationCache {
    // The provider is a lambda, so ttlFor runs again on each call, not once at creation.
    return DurationCache(
        key = this.key,
        durationProvider = { computeTtl(cacheConfig, this) }
    )
}

private fun computeTtl(cacheConfig: CacheConfig, request: CacheRequest): Long =
    cacheConfig.ttlFor(request)
