package app.cbor

import app.storage.SecureStorage
import sq.c_2
import sq.e_2
import sq.h_2
import java.util.concurrent.ConcurrentHashMap

/**
 * Глобальный реестр CBOR хранилищ по ключу; перед использованием нужно вызвать [configure].
 */
object CborStoreManager {

    /**
     * Both fields stay null until configure is called. Without it, getStore throws on the !!
     * below.
     */
    private var config: CborFileConfig? = null
    private var cbor: c_2? = null
    private val stores = ConcurrentHashMap<String, SecureStorage>()

    /**
     * Calling this again affects only stores created afterwards, because existing ones stay cached
     * with the old settings.
     */
    fun configure(config: CborFileConfig) {
        this.config = config
        this.cbor = h_2.b(null, { builder: e_2 ->
            builder.n(config.encodeDefaults)
            builder.r(config.ignoreUnknownKeys)
            builder.t(config.serializersModule ?: builder.h())
        }, 1, null)
    }

    fun getStore(key: String): SecureStorage {
        return stores.getOrPut(key) {
            SecureStorage(cbor!!, config!!, key)
        }
    }

    /**
     * An absent key creates a store first, then clears it.
     */
    fun clearStore(key: String) {
        getStore(key).clear()
    }
}
