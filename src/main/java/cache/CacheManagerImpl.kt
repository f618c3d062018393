package cache

import app.prefs.PreferencesClient

/** Keeps the last update time of each data set in the preferences; the lifetime is the "cache_time" setting. */
class CacheManagerImpl(
    private val prefs: PreferencesClient,
    private val now: () -> Long = System::currentTimeMillis,
) : CacheManager {

    private fun prefKey(key: CacheKey) = "cache_updated_${key.key}"

    override fun isValid(key: CacheKey): Boolean {
        val updatedAt = prefs.getLong(prefKey(key), false, 0L)
        val lifetime = prefs.getCacheTime().takeIf { it > 0 } ?: DEFAULT_LIFETIME_MS
        return updatedAt > 0 && now() - updatedAt < lifetime
    }

    override fun markUpdated(key: CacheKey) = prefs.setLong(prefKey(key), now(), false)

    override fun invalidate(key: CacheKey) = prefs.setLong(prefKey(key), 0L, false)

    private companion object {
        const val DEFAULT_LIFETIME_MS = 60 * 60 * 1000L
    }
}
