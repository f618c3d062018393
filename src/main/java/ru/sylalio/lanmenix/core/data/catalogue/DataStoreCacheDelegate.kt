/*
 * Holds a HandbookRepo as a delegated property and mirrors it in a data store entry along with the
 * time it was written. Reads return the value only while it is fresh for the current duration, and
 * a stale value is removed from both memory and the store. Writes update memory at once and reach
 * the store through a one-slot shared flow, which a collector in the cache's coroutine scope
 * drains. With loadAsync, a background job reads the stored value; getValue waits for that job and
 * setValue cancels it.
 */
package ru.sylalio.lanmenix.core.data.catalogue

import app.cache.CacheableData
import app.koin.DurationCache
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.nullable
import ru.sylalio.lanmenix.core.data.catalogue.model.HandbookRepo
import java.util.Date
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

// loadAsync: read the stored value in a background job instead of in the constructor
class DataStoreCacheDelegate(loadAsync: Boolean, val durationCache: DurationCache) : ReadWriteProperty<Any?, HandbookRepo?> {

    /**
     * On the synchronous path, the constructor blocks while it reads the store.
     */
    private var cacheableData: CacheableData<HandbookRepo>? = if (loadAsync) null else {
        durationCache.dataStore.getStore(durationCache.key)
            .get<CacheableData<HandbookRepo>?>(CacheableData.serializer(HandbookRepo.serializer()).nullable)
    }

    /**
     * With no replay, one buffer slot and DROP_OLDEST, tryEmit never fails, and a write not yet
     * saved is replaced by a newer one.
     */
    private val writeFlow = MutableSharedFlow<CacheableData<HandbookRepo>?>(
        0, 1, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    private var initJob: Job? = if (!loadAsync) null else durationCache.coroutineScope.launch {
            val stored = durationCache.dataStore.getStore(durationCache.key).get<CacheableData<HandbookRepo>?>(CacheableData.serializer(HandbookRepo.serializer()).nullable)
            // The isActive check runs under the same lock that setValue uses to cancel, so a late
            // load cannot overwrite a value set in the meantime.
            synchronized(this@DataStoreCacheDelegate) { if (isActive) cacheableData = stored }
            initJob=null
    }

    init {
        durationCache.coroutineScope.launch {
            writeFlow.collect { data ->
                if(data!=null) {
                    durationCache.dataStore.getStore(durationCache.key)
                        .put(CacheableData.serializer(HandbookRepo.serializer()), data)
                }
                else
                    durationCache.dataStore.clearStore(durationCache.key)
            }
        }
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): HandbookRepo? {
        // Blocks the caller until the initial load ends; runCatching hides a failed or cancelled
        // join.
        initJob?.run { runBlocking {  runCatching { join() } } }
        cacheableData?.let { data ->
            if (data.isFresh(durationCache.durationProvider())) {
                return data.data
            } else {
                writeFlow.tryEmit(null)
                cacheableData = null
            }
        }
        return null
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: HandbookRepo?) {
        synchronized(this) { initJob?.run { runCatching { cancel() } } }
        val newCacheableData = value?.let {
            CacheableData(value, Date().time).also { data ->
                writeFlow.tryEmit(data)
            }
        } ?: run {
            writeFlow.tryEmit(null)
            null
        }
        cacheableData = newCacheableData
    }
}
