/*
 * Sealed contract for a stored download that can be read or written as streams; the context
 * argument serves content-URI implementations.
 */
package ru.sylalio.lanmenix.utils.network.model

import android.content.Context
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.OutputStream

sealed interface DownloadFile {

    @Throws(FileNotFoundException::class)
    fun toInputStream(context: Context): InputStream

    @Throws(FileNotFoundException::class)
    fun toOutputStream(context: Context): OutputStream

}
