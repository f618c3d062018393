/*
 * DownloadFile backed by a plain java.io.File. The context argument is unused because the streams
 * open the file directly.
 */
package ru.sylalio.lanmenix.utils.network.model

import android.content.Context
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.OutputStream

class SystemDownloadFile internal constructor(
    val file: File
) : DownloadFile {
    @Throws(FileNotFoundException::class)
    override fun toInputStream(context: Context): InputStream {
        return file.inputStream()
    }

    @Throws(FileNotFoundException::class)
    override fun toOutputStream(context: Context): OutputStream {
        // Creates or truncates the file, and throws FileNotFoundException if it cannot be opened,
        // such as when its parent directory is missing.
        return file.outputStream()
    }
}
