/*
 * Keeps one byte array in a file named filename.extension inside directory, creating the directory
 * and an empty file on first use.
 */
package app.storage.file

import app.cbor.EncryptedStore
import java.io.File

internal open class FileByteCache(
    directory: File,
    filename: String,
    extension: String = "cbor",
) : EncryptedStore {

    private val lock = Any()

    private val fileName: String by lazy {
        joinNameAndExtension(filename, extension)
    }

    /**
     * Resolved lazily, so nothing touches the disk until the first read or write; a freshly
     * created file reads back as an empty array.
     */
    private val file: File by lazy {
        createCacheFile(directory = directory)
    }

    override fun readBytes(): ByteArray = synchronized(lock) {
        file.readBytes()
    }

    /**
     * Each write replaces the whole file, and the lock serialises calls on this instance only.
     */
    override fun writeBytes(array: ByteArray) = synchronized(lock) {
        file.writeBytes(array = array)
    }

    private fun joinNameAndExtension(
        fileName: String,
        extension: String,
    ): String = "$fileName.$extension"

    private fun createCacheFile(directory: File): File {
        if (!directory.exists()) {
            directory.mkdirs()
        }

        val file = File(
            directory,
            fileName
        )
        if (!file.exists()) {
            file.createNewFile()
        }

        return file
    }
}
