package cache

/** Freshness records of the cached data sets: a set is valid for a while after it was last updated. */
interface CacheManager {
    fun isValid(key: CacheKey): Boolean

    fun markUpdated(key: CacheKey)

    fun invalidate(key: CacheKey)
}
