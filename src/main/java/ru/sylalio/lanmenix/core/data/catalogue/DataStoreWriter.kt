/*
 * Persists each value emitted from the delegate's write flow. A non-null entry is serialized into
 * the store for the configured key. Null clears that key's store entirely.
 */
package ru.sylalio.lanmenix.core.data.catalogue

import app.cache.CacheableData
import app.koin.DurationCache
import kotlinx.coroutines.flow.FlowCollector
import ru.sylalio.lanmenix.core.data.catalogue.model.PopularSuggestsRepo

internal class DataStoreWriter(
    private val durationCache: DurationCache,
) : FlowCollector<CacheableData<PopularSuggestsRepo>?> {
    override suspend fun emit(value: CacheableData<PopularSuggestsRepo>?) {
        if (value != null) {
            val store = durationCache.dataStore
                .getStore(durationCache.key)
            store.put(
                CacheableData.serializer(PopularSuggestsRepo.serializer()),
                value,
            )
        } else {
            // Null arrives when the property is set to null or a stale entry is dropped.
            durationCache.dataStore.clearStore(durationCache.key)
        }
    }
}
