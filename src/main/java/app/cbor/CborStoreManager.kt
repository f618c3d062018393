/*
 * Process-wide registry that keeps one SecureStorage per key, built from the Cbor format and
 * config set by configure; calling getStore before configure fails on the null assertions.
 */
package app.cbor

import app.storage.SecureStorage
import kotlinx.serialization.cbor.Cbor
import java.util.concurrent.ConcurrentHashMap

/**
 * Глобальный реестр CBOR хранилищ по ключу; перед использованием нужно вызвать [configure].
 */
object CborStoreManager {

    private var config: CborFileConfig? = null
    private var cbor: Cbor? = null
    private val stores = ConcurrentHashMap<String, SecureStorage>()

    /**
     * Calling configure again replaces the config and format only for stores created afterwards;
     * already cached stores keep the old ones.
     */
    fun configure(config: CborFileConfig) {
        this.config = config
        this.cbor = Cbor {
            encodeDefaults = config.encodeDefaults
            ignoreUnknownKeys = config.ignoreUnknownKeys
            serializersModule = config.serializersModule ?: serializersModule
        }
    }

    fun getStore(key: String): SecureStorage {
        return stores.getOrPut(key) {
            SecureStorage(cbor!!, config!!, key)
        }
    }

    fun clearStore(key: String) {
        getStore(key).clear()
    }
}
