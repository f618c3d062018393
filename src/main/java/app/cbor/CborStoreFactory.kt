package app.cbor

import app.storage.SecureStorage
import sq.c_2
import sq.e_2
import sq.h_2
import java.util.concurrent.ConcurrentHashMap

/**
 * Создает и кеширует CBOR хранилища по ключу для заданной конфигурации.
 */
class CborStoreFactory(private val config: CborFileConfig) {

    /**
     * This is built once per factory, and every store from this factory shares it.
     */
    private val cbor: c_2 = h_2.b(null, { builder: e_2 ->
        builder.n(config.encodeDefaults)
        builder.r(config.ignoreUnknownKeys)
        builder.t(config.serializersModule ?: builder.h())
    }, 1, null)

    private val stores = ConcurrentHashMap<String, SecureStorage>()

    /**
     * There is one store per key for the life of the factory; repeated calls return the cached
     * instance.
     */
    fun getStore(key: String): SecureStorage =
        stores.getOrPut(key) { SecureStorage(cbor, config, key) }

    /**
     * An absent key creates the store before clearing it.
     */
    fun clearStore(key: String) {
        getStore(key).clear()
    }
}
