/*
 * Keeps one PelsaRa value in memory together with its modification time, loading it from the store
 * under config.key either in the constructor or on a launched coroutine. A read returns the value
 * only while it is fresh for config.durationProvider. A stale entry is dropped and its storage is
 * cleared. A write updates memory at once and pushes the entry into a shared flow, which a
 * collector launched in init persists or clears. A pending async load is joined by the next read
 * and cancelled by a write.
 */
package app.pelsara

import app.cache.CacheableData
import kotlin.properties.ReadWriteProperty
import app.koin.DurationCache
import app.user.model.PelsaRa
import java.util.Date
import kotlin.reflect.KProperty
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.nullable

class CachedValueDelegate(loadAsync: Boolean, private val config: DurationCache) :
    ReadWriteProperty<Any?, PelsaRa?> {

    /**
     * With one extra slot and DROP_OLDEST, tryEmit never fails. If saving lags, only the newest
     * pending entry survives, so two quick writes may persist only the second.
     */
    private val channel = MutableSharedFlow<CacheableData<PelsaRa>?>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    private var cachedValue: CacheableData<PelsaRa>?
    private var job: Job? = null

    init {
        cachedValue = if (!loadAsync) {
            val storage = config.dataStore.getStore(config.key)
            storage.get(
                CacheableData.serializer(PelsaRa.serializer()).nullable
            )
        } else null

        if (loadAsync) {
            // Runs the load off the caller's thread. getValue waits on this job before reading.
            job = config.coroutineScope.launch {
                val storage = config.dataStore.getStore(config.key)
                cachedValue = storage.get(
                    CacheableData.serializer(PelsaRa.serializer()).nullable
                )
                // Clearing the job lets later reads skip the join and later writes skip the
                // cancel.
                job = null
            }
        }

        config.coroutineScope.launch {
            channel.collect(CacheValueSaver(config))
        }
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): PelsaRa? {
        // Waits for a pending asynchronous load before reading the cached value
        job?.let { runBlocking { runCatching { it.join() } } }

        cachedValue?.let {
            // An entry is fresh only within the allowed duration, measured from modifiedAt. A
            // stale entry emits null, which clears storage, and is dropped from memory, so this
            // read and later reads return null until the next write.
            if (it.isFresh(config.durationProvider())) {
                return it.data
            } else {
                channel.tryEmit(null)
                cachedValue = null
            }
        }
        return null
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: PelsaRa?) {
        job?.runCatching { cancel() }

        // Stamps the value with the current time in milliseconds, so freshness counts from this
        // write. A null value emits null, which clears the stored entry.
        val entry = value?.let {
            CacheableData(data = it, modifiedAt = Date().time).also { new ->
                channel.tryEmit(new)
            }
        } ?: run {
            channel.tryEmit(null)
            null
        }

        cachedValue = entry
    }


    /** Persists emitted entries to storage; a null entry removes the stored one. */
    class CacheValueSaver(
        private val config: DurationCache
    ) : FlowCollector<CacheableData<PelsaRa>?> {

        override suspend fun emit(value: CacheableData<PelsaRa>?) {
            saveValue(value)
        }

        /**
         * A non-null entry overwrites the stored one under config.key, while null clears the whole
         * store for that key.
         */
        private suspend fun saveValue(value: CacheableData<PelsaRa>?) {
            if (value != null) {
                val storage = config.dataStore.getStore(config.key)
                storage.put(
                    CacheableData.serializer(
                        PelsaRa.serializer()
                    ), value
                )
            } else {
                config.dataStore.clearStore(config.key)
            }
        }
    }
}
