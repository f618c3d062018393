/*
 * Caches the price legal warning repo in memory through a property delegate and mirrors each
 * change to a store keyed by the cache entry. Reads return the value only while it is fresh for
 * the entry's duration; a stale value is dropped and a clear is sent to storage. Writes stamp the
 * value with the current time and emit it on a shared flow, whose collector, launched in the
 * entry's scope, puts or clears the stored copy.
 */
package app.flow2

import app.cache.CacheableData
import app.koin.DurationCache
import kotlin.properties.ReadWriteProperty
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.serialization.builtins.nullable
import app.version.PriceLegalWarningRepo
import ru.sylalio.lanmenix.datasource.source.RemoteCachedDataSource
import java.util.Date
import kotlin.reflect.KProperty

internal abstract class PriceLegalWarningSource(
    config: DurationCache,
) : RemoteCachedDataSource<PriceLegalWarningApiAlias, PriceLegalWarningRepo>(config) {
    /**
     * Binds the cached data property to a delegate built from the same cache entry config.
     */
    override var data: PriceLegalWarningRepo? by DataCacheDelegate(config)

    /**
     * Keeps the cached value in memory and mirrors every change to storage in the background.
     * When [clear] is set, the stored value is loaded asynchronously instead of on creation.
     */
    class DataCacheDelegate(
        private val entry: DurationCache,
        clear: Boolean = false,
    ) : ReadWriteProperty<Any?, PriceLegalWarningRepo?> {
        // Holds at most one pending write; a newer one replaces an older one the collector has not
        // taken yet, so tryEmit never suspends or fails.
        private val channel = MutableSharedFlow<CacheableData<PriceLegalWarningRepo>?>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
        // Set only while the asynchronous load runs; getValue waits on it and setValue cancels it
        // before writing.
        private var collectJob: Job? = null
        private var cachedValue: CacheableData<PriceLegalWarningRepo>? = when {
            clear -> null
            else -> {
                entry.dataStore.getStore(entry.key).let {
                    it.get(serializer = CacheableData.serializer(PriceLegalWarningRepo.serializer()).nullable)
                }
            }
        }

        init {
            if (clear) {
                collectJob = entry.coroutineScope.launch {
                    entry.dataStore.getStore(entry.key).let {
                        cachedValue = it.get(serializer = CacheableData.serializer(PriceLegalWarningRepo.serializer()).nullable)
                    }
                    collectJob = null
                }
            }
            entry.coroutineScope.launch {
                channel.collect(CacheWriteCollector(entry))
            }
        }

        override fun getValue(
            thisRef: Any?,
            property: KProperty<*>,
        ): PriceLegalWarningRepo? {
            // Waits for a pending asynchronous load before reading
            collectJob?.let {
                runBlocking {
                    runCatching { it.join() }
                }
            }
            return cachedValue?.let {
                if (it.isFresh(entry.durationProvider())) {
                    it.data
                } else {
                    // A stale value is cleared in memory and, through the null emission, in
                    // storage.
                    channel.tryEmit(null)
                    cachedValue = null
                    null
                }
            }
        }

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: PriceLegalWarningRepo?,
        ) {
            collectJob?.let {
                kotlin.runCatching { it.cancel() }
            }
            cachedValue =
                when {
                    // Stamps the value with the current time in milliseconds, while null clears
                    // the cache.
                    value != null -> CacheableData(value, Date().time)
                    else -> null
                }.also(channel::tryEmit)
        }

        class CacheWriteCollector(
            private val entry: DurationCache,
        ) : FlowCollector<CacheableData<PriceLegalWarningRepo>?> {
            /**
             * Runs the store writes in the collector's coroutine: a value is serialized and put,
             * and null clears the entry's store.
             */
            override suspend fun emit(value: CacheableData<PriceLegalWarningRepo>?) {
                if (value != null) {
                    entry.dataStore.getStore(entry.key).let {
                        it.put(serializer = CacheableData.serializer(PriceLegalWarningRepo.serializer()), value = value)
                    }
                } else {
                    entry.dataStore.clearStore(entry.key)
                }
            }
        }
    }
}

internal typealias PriceLegalWarningApiAlias = ru.sylalio.lanmenix.core.network.offer.dto.PriceLegalWarningApi
