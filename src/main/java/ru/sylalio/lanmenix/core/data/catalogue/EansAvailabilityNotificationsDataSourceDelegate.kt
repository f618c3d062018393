/*
 * Holds a list of strings in memory with its write time and mirrors it to a keyed store. The
 * stored entry is read at construction, or in a launched job when lazyLoad is true. getValue waits
 * for that job and setValue cancels it. Writes go through a shared flow, which a coroutine in the
 * config's scope collects. A read returns the list only while isFresh accepts the duration from
 * durationProvider; otherwise it clears both memory and the store.
 */
package ru.sylalio.lanmenix.core.data.catalogue

import java.util.Date
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import app.cache.CacheableData
import app.koin.DurationCache

internal class EansAvailabilityNotificationsDataSourceDelegate(
    lazyLoad: Boolean,
    private val config: DurationCache
) : ReadWriteProperty<Any?, List<String>?> {

    /**
     * With DROP_OLDEST, tryEmit never fails or suspends, but during a burst of writes only the
     * newest pending one may be persisted.
     */
    private val writeFlow = MutableSharedFlow<CacheableData<List<String>>?>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    private var cacheableData: CacheableData<List<String>>? = if (lazyLoad) {
        null
    } else {
        val storage = config.dataStore.getStore(config.key)
        storage.get(CacheableData.serializer(ListSerializer(String.serializer())).nullable)
    }

    private var initJob: Job? = if (lazyLoad) {
        config.coroutineScope.launch {
            val storage = config.dataStore.getStore(config.key)
            cacheableData = storage.get(CacheableData.serializer(ListSerializer(String.serializer())).nullable)

            // Clearing the job lets later reads skip the blocking wait.
            initJob = null
        }
    } else {
        null
    }

    init {
        // Persists every written value; a null value removes the stored entry.
        config.coroutineScope.launch {
            writeFlow.collect { data ->
                if (data != null) {
                    val storage = config.dataStore.getStore(config.key)
                    storage.put(
                        CacheableData.serializer(ListSerializer(String.serializer())),
                        data
                    )
                } else {
                    config.dataStore.clearStore(config.key)
                }
            }
        }
    }

    override operator fun getValue(
        thisRef: Any?,
        property: KProperty<*>
    ): List<String>? {
        // Blocks the calling thread until a pending lazy load finishes, so the first read can see
        // the stored entry.
        initJob?.also { job ->
            runBlocking {
                runCatching {
                    job.join()
                }
            }
        }

        cacheableData?.also { data ->
            if (data.isFresh(
                    config.durationProvider.invoke()
                )
            ) {
                return data.data
            } else {
                writeFlow.tryEmit(null)
                cacheableData = null
            }
        }

        return null
    }

    override operator fun setValue(
        thisRef: Any?,
        property: KProperty<*>,
        value: List<String>?
    ) {
        // A write replaces whatever the lazy load would restore, so the load is cancelled rather
        // than awaited.
        initJob?.also { job ->
            runCatching {
                job.cancel()
            }
        }

        // The list is stamped with the current epoch milliseconds, which isFresh later compares
        // against.
        val data = if (value != null) {
            CacheableData(
                value,
                Date().time
            )
        } else {
            null
        }
        writeFlow.tryEmit(data)
        cacheableData = data
    }
}
