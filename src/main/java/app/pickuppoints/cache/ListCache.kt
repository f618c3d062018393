/*
 * Holds a list of pickup points in a property whose delegate keeps one timestamped entry in memory
 * and mirrors it into the key-value store named by the config. Writes stamp the list with the
 * current time and emit it to a shared flow. A coroutine collects that flow and saves the entry,
 * or clears the store on null. Reads first wait for the initial load from storage, then return the
 * list only while the entry is still fresh. Subclasses fill the cache through storeData and
 * resolve ids through fetchMissing.
 */
package app.pickuppoints.cache

import app.cache.CacheableData
import app.koin.DurationCache
import delivery.model.PickupPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import ru.sylalio.lanmenix.datasource.source.RemoteCachedDataSource
import java.util.Date
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class ListCache(config: DurationCache) : RemoteCachedDataSource<Any, Any>(config) {

    /**
     * The delegate is built with asynchronous loading, so the stored entry is read in the config's
     * coroutine scope rather than on the constructing thread.
     */
    private val cacheStore: CacheValueDelegate = CacheValueDelegate(true, config)

    override var data: Any? by cacheStore

    fun findById(id: Int): PickupPoint? {
        // Linear scan that returns the first point with a matching id. It returns null when
        // getCache yields null or when no point matches.
        val list = getCache() as List<PickupPoint>? ?: return null
        for (pickupPoint in list) {
            if (pickupPoint.id == id) return pickupPoint
        }
        return null
    }

    fun getByIds(ids: List<Int>): List<PickupPoint> {
        val list = getCache() as List<PickupPoint>?
        if (list == null) return emptyList()
        val result = mutableListOf<PickupPoint>()
        for (item in list) {
            // The result follows cache order, not the order of ids, and a repeated id adds nothing
            // extra. Each membership check scans ids, so the cost grows with both list sizes.
            if (item.id in ids) {
                result.add(item)
            }
        }
        return result
    }

    /**
     * Passes through the delegate, which stamps a non-null list with the current time and persists
     * it, while null clears the stored copy.
     */
    protected fun storeData(value: List<PickupPoint>?) {
        this.data = value
    }

    abstract suspend fun fetchMissing(ids: List<Int>): Result<List<PickupPoint>>

    private class CacheValueDelegate(
        asyncLoad: Boolean,
        private val config: DurationCache
    ) : ReadWriteProperty<Any?, Any?> {
        private var cachedEntry: CacheableData<List<PickupPoint>>? =
            if (asyncLoad) null else readStored()
        // There is no replay and one extra buffer slot with DROP_OLDEST, so tryEmit never
        // suspends. If the collector falls behind, only the newest pending entry is saved.
        private val updates =
            MutableSharedFlow<CacheableData<List<PickupPoint>>?>(0, 1, BufferOverflow.DROP_OLDEST)
        // The job clears itself when it finishes, so later reads skip the join.
        private var refreshJob: Job? = if (asyncLoad) {
            config.coroutineScope.launch {
                cachedEntry = readStored()
                refreshJob = null
            }
        } else null

        init {
            // Persists every emitted entry, or removes the stored one when null is emitted
            config.coroutineScope.launch {
                updates.collect { data ->
                    if (data != null) {
                        val storage = config.dataStore.getStore(config.key)
                        storage.put(
                            CacheableData.serializer(ListSerializer(PickupPoint.serializer())),
                            data
                        )
                    } else {
                        config.dataStore.clearStore(config.key)
                    }
                }
            }
        }

        private fun readStored(): CacheableData<List<PickupPoint>>? {
            val storage = config.dataStore.getStore(config.key)
            return storage.get(
                CacheableData.serializer(ListSerializer(PickupPoint.serializer())).nullable
            )
        }

        override fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
            // Wait for the initial load from storage before reading
            val job = refreshJob
            if (job != null) {
                // Blocks the calling thread until the initial load ends, and any failure from join
                // is swallowed.
                runBlocking { runCatching { job.join() } }
            }
            val entry = cachedEntry
            if (entry != null) {
                // A stale entry is removed from storage and from memory, so every read returns
                // null until a new value is set.
                if (entry.isFresh(config.durationProvider().toLong())) {
                    return entry.data
                }
                updates.tryEmit(null)
                cachedEntry = null
            }
            return null
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
            // Cancels any initial load that is still pending, since the value being set is newer
            // than the stored one.
            runCatching { refreshJob?.cancel() }
            // A non-null value is cast unchecked to List<PickupPoint> and timestamped with the
            // current epoch milliseconds.
            val entry = if (value == null) null else CacheableData(
                value as List<PickupPoint>,
                Date().time
            )
            updates.tryEmit(entry)
            cachedEntry = entry
        }
    }
}
