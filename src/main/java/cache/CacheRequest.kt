package cache

/** Something that is cached under a key of its own (CacheKey, CacheType). */
interface CacheRequest {
    val key: String
}
