/*
 * Builds one Cbor format from a CborFileConfig and caches a SecureStorage per key, each sharing
 * that format and the config.
 */
package app.cbor

import app.storage.SecureStorage
import kotlinx.serialization.cbor.Cbor
import java.util.concurrent.ConcurrentHashMap

/**
 * Создает и кеширует CBOR хранилища по ключу для заданной конфигурации.
 */
class CborStoreFactory(private val config: CborFileConfig) {

    private val cbor: Cbor = Cbor {
        encodeDefaults = config.encodeDefaults
        ignoreUnknownKeys = config.ignoreUnknownKeys
        // A null module keeps the builder's inherited default module.
        serializersModule = config.serializersModule ?: serializersModule
    }

    private val stores = ConcurrentHashMap<String, SecureStorage>()

    fun getStore(key: String): SecureStorage =
        stores.getOrPut(key) { SecureStorage(cbor, config, key) }

    /**
     * Clearing an unseen key first creates and caches its store.
     */
    fun clearStore(key: String) {
        getStore(key).clear()
    }
}
