package app.cbor

/**
 * Byte store behind a [app.storage.SecureStorage]: one file's whole content read and written at once.
 */
interface EncryptedStore {
    fun readBytes(): ByteArray

    fun writeBytes(byteArray: ByteArray)
}
