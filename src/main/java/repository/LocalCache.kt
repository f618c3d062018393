package repository

/** The legacy main activity's local cache, under the name the legacy product card imports. */
typealias LocalCache = cache.LocalCache
