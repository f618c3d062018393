/*
 * Backs a nullable PopularSuggestsRepo property with an in-memory copy that is mirrored to a
 * key-value store. Reads return the memory copy only while it is still fresh. Every assignment,
 * and every drop of a stale entry, updates memory at once. It also pushes the new value, or null
 * to clear it, through a one-slot flow. A DataStoreWriter collects that flow on the config's
 * coroutine scope and does the storage work.
 */
package ru.sylalio.lanmenix.core.data.catalogue

import app.cache.CacheableData
import kotlin.properties.ReadWriteProperty
import app.koin.DurationCache
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.nullable
import ru.sylalio.lanmenix.core.data.catalogue.model.PopularSuggestsRepo
import java.util.Date
import kotlin.reflect.KProperty

internal class DataStoreDelegate(
    private val config: DurationCache,
    deferLoad: Boolean,
) : ReadWriteProperty<Any?, PopularSuggestsRepo?> {

    /**
     * Null when nothing is stored, after a stale drop, and while a deferred load is still pending.
     */
    private var cacheableData: CacheableData<PopularSuggestsRepo>?

    private val writeFlow = MutableSharedFlow<CacheableData<PopularSuggestsRepo>?>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * Non-null only while a deferred load is running; the load job clears it when it finishes.
     */
    private var initJob: Job? = null

    init {
        cacheableData = if (deferLoad) {
            null
        } else {
            config.dataStore
                .getStore(config.key)
                .get<CacheableData<PopularSuggestsRepo>?>(CacheableData.serializer(PopularSuggestsRepo.serializer()).nullable)
        }

        if (deferLoad) {
            // Loading on the config scope keeps construction from blocking. getValue joins this
            // job, and setValue cancels it.
            initJob = config.coroutineScope.launch {
                val loaded = config.dataStore
                    .getStore(config.key)
                    .get<CacheableData<PopularSuggestsRepo>?>(
                        CacheableData.serializer(PopularSuggestsRepo.serializer()).nullable,
                    )
                // Skips the assignment if setValue cancelled the job meanwhile, so an older stored
                // value never replaces a newer assignment.
                if (isActive) cacheableData = loaded
                initJob = null
            }
        }
        // Writes run in this collector in emission order. With one extra slot and DROP_OLDEST,
        // tryEmit never fails, and only the latest pending value survives a burst.
        config.coroutineScope.launch {
            writeFlow.collect(DataStoreWriter(config))
        }
    }

    override fun getValue(
        thisRef: Any?,
        property: KProperty<*>,
    ): PopularSuggestsRepo? {
        // Wait for a deferred initial load before reading
        val job = initJob
        if (job != null) {
            // Blocks the calling thread until the load ends; any failure from the join is
            // swallowed.
            runBlocking {
                runCatching { job.join() }
            }
        }

        val data = cacheableData ?: return null

        // Stale entries are dropped from memory and from the store
        return if (data.isFresh(config.durationProvider.invoke().toLong())) {
            data.data
        } else {
            writeFlow.tryEmit(null)
            cacheableData = null
            null
        }
    }

    override fun setValue(
        thisRef: Any?,
        property: KProperty<*>,
        value: PopularSuggestsRepo?,
    ) {
        runCatching {
            initJob?.cancel()
        }
        if (value != null) {
            // Stamped with the current wall-clock time in milliseconds; the memory copy and the
            // stored copy carry the same stamp.
            val cacheable = CacheableData(value, Date().time)
            writeFlow.tryEmit(cacheable)
            cacheableData = cacheable
        } else {
            writeFlow.tryEmit(null)
            cacheableData = null
        }
    }
}
