package cache

/** How long a cached entry stays fresh. */
interface CacheConfig {
    /** The time to live of the request's entry, in milliseconds. */
    fun ttlFor(request: CacheRequest): Long
}
