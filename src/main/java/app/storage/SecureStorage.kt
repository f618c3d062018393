/*
 * Keeps one Cbor-encoded value per key in a file-backed byte store. put overwrites all the bytes,
 * clear writes an empty array, and reads decode the whole content.
 */
package app.storage

import app.cbor.CborFileConfig
import app.cbor.EncryptedStore
import app.storage.file.FileByteCache
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.cbor.Cbor

class SecureStorage(
    val cbor: Cbor,
    config: CborFileConfig,
    key: String,
) {
    private val store: EncryptedStore = FileByteCache(config.directory, key)

    fun clear() {
        store.writeBytes(byteArray = ByteArray(0))
    }

    /**
     * A SerializationException or IllegalStateException while decoding returns the given default
     * instead of propagating, and get below does the same but returns null.
     */
    fun <T> getOrDefault(serializer: KSerializer<T>, default: T): T = try {
        cbor.decodeFromByteArray(serializer, store.readBytes())
    } catch (e: SerializationException) {
        default
    } catch (e: IllegalStateException) {
        default
    }

    fun <T> get(serializer: KSerializer<T>): T? = try {
        cbor.decodeFromByteArray(serializer, store.readBytes())
    } catch (e: SerializationException) {
        null
    } catch (e: IllegalStateException) {
        null
    }

    fun <T> put(serializer: KSerializer<T>, value: T) {
        store.writeBytes(byteArray = cbor.encodeToByteArray(serializer, value))
    }
}
