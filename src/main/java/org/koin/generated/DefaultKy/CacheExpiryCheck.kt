/*
 * Waits for the store's pending config job, if there is one, then reports through the callback
 * whether the cache is missing, empty, expired or fresh.
 */
package org.koin.generated.DefaultKy

import kotlinx.coroutines.CoroutineScope
import java.util.Date

class CacheExpiryCheck(
    private val owner: CacheExpiryOwner,
    private val callback: (CacheStatus) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        (owner.configInteractor.appTokenStorage as RamConfigStore).configFlow?.join()
        val hasCache = (owner.appTokenStorage as ConfigRepository).hasCache()
        val lastCacheData = (owner.appTokenStorage as ConfigRepository).cachedEntry()

        // Expired means the current time is past savedAt plus cacheDays in milliseconds; a
        // cacheDays of 2 adds 172800000.
        val isCacheExpired = hasCache && lastCacheData != null &&
            Date().time > lastCacheData.savedAt + owner.configInteractor.configFlow.cacheDays * 86400L * 1000L

        // The checks run in order, so Fresh needs both a cache and an entry.
        callback(when {
            !hasCache -> CacheStatus.NoCache
            lastCacheData == null -> CacheStatus.Empty
            isCacheExpired -> CacheStatus.Expired
            else -> CacheStatus.Fresh
        })
    }
}
