/*
 * Installment data source whose data property keeps an InstallmentRepo with a timestamp, mirrored
 * in a keyed store. Reads return the value only while it is fresh for the configured duration; a
 * stale value is dropped and null is emitted. Writes stamp the value with the current time and
 * emit it. One collector coroutine persists non-null emissions and clears the store on null.
 */
package installment.datasource

import app.cache.CacheableData
import kotlin.properties.ReadWriteProperty
import app.koin.DurationCache
import app.promo2.InstallmentRepo
import ru.sylalio.lanmenix.core.network.installment.dto.InstallmentApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.nullable
import java.util.Date
import kotlin.reflect.KProperty
import ru.sylalio.lanmenix.datasource.source.RemoteCachedDataSource

abstract class InstallmentDataSource(config: DurationCache) : RemoteCachedDataSource<InstallmentApi, InstallmentRepo>(config) {

    override var data: InstallmentRepo? by InstallmentDelegate(config = config)

    private class InstallmentDelegate(startEmpty: Boolean = false, private val config: DurationCache) :
        ReadWriteProperty<Any?, InstallmentRepo?> {
        // With startEmpty false the stored entry is read at construction; otherwise init loads it
        // in the background.
        private var value: CacheableData<InstallmentRepo>? = if (startEmpty) null else {
            val scopedStore = config.dataStore.getStore(config.key)
            scopedStore.get(CacheableData.serializer(InstallmentRepo.serializer()).nullable)
        }
        private var flush: Job? = null
        // No replay and one buffer slot that drops the oldest entry, so tryEmit never fails;
        // emissions made before the collector subscribes are lost.
        private val flowEmitter = MutableSharedFlow<CacheableData<InstallmentRepo>?>(0, 1, BufferOverflow.DROP_OLDEST)


        init {
            if (startEmpty) flush = config.coroutineScope.launch {
                val scopedStore = config.dataStore.getStore(config.key)
                value = scopedStore.get(CacheableData.serializer(InstallmentRepo.serializer()).nullable)
                // Cleared so later reads stop joining the finished load.
                flush = null
            }

            // Single collector serializes store writes; a null emission, from a clear or an
            // expired entry, deletes the stored entry.
            config.coroutineScope.launch {
                flowEmitter.collect {
                    if (it != null) {
                        val scopedStore = config.dataStore.getStore(config.key)
                        scopedStore.put(CacheableData.serializer(InstallmentRepo.serializer()), it)
                    } else {
                        config.dataStore.clearStore(config.key)
                    }
                }
            }
        }

        override operator fun getValue(thisRef: Any?, property: KProperty<*>): InstallmentRepo? {
            // Wait for a pending background load before reading the cached value
            flush?.let { job -> runBlocking { runCatching { job.join() } } }
            if (value != null) {
                // Freshness is checked on every read. A stale entry emits null, which the
                // collector turns into a store clear, and the in-memory copy is dropped.
                return if (value?.isFresh(config.durationProvider()) == true) value?.data
                else {
                    flowEmitter.tryEmit(null)
                    value = null
                    null
                }
            }
            return null
        }

        override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: InstallmentRepo?) {
            // Cancels any pending background load before the value is replaced.
            flush?.let { job -> runCatching { job.cancel() } }
            // Stamps the value with the current epoch millis; null stays null.
            this.value = value?.let { CacheableData(it, Date().time) }
            // Emits the stamped value, or null, which clears the store.
            this.value?.let { flowEmitter.tryEmit(it) } ?: flowEmitter.tryEmit(null)
        }

    }

}
