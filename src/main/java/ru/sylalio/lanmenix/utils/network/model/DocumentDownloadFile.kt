/*
 * DownloadFile backed by a DocumentFile, whose streams are opened through the context's
 * ContentResolver on the document's URI.
 */
package ru.sylalio.lanmenix.utils.network.model

import android.content.Context
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.OutputStream
import androidx.documentfile.provider.DocumentFile

class DocumentDownloadFile internal constructor(
    val documentFile: DocumentFile
) : DownloadFile {
    @Throws(FileNotFoundException::class)
    override fun toInputStream(context: Context): InputStream {
        // The resolver can return null, for example when the provider has crashed, and !! turns
        // that into a NullPointerException.
        return context.contentResolver.openInputStream(documentFile.uri)!!
    }

    @Throws(FileNotFoundException::class)
    override fun toOutputStream(context: Context): OutputStream {
        // Opens with the resolver's default write mode, with the same null handling.
        return context.contentResolver.openOutputStream(documentFile.uri)!!
    }
}
