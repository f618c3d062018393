/*
 * Describes where a download should be stored and under what name. Files, Cache and Downloads
 * share the Internal parent, so callers can match them as one group. DocumentTree adds a tree URI,
 * and both document variants carry a MIME type.
 */
package ru.sylalio.lanmenix.utils.network.model

import android.net.Uri

sealed class DownloadTarget(
    val fileName: String,
    val extension: String
) {
    /**
     * Joins the name and extension with one dot: for example, report and pdf give report.pdf.
     */
    val fullName
        get() = "$fileName.$extension"

    class Files(
        fileName: String,
        extension: String,
    ) : Internal(fileName, extension)

    class Cache(
        fileName: String,
        extension: String,
    ) : Internal(fileName, extension)

    class Downloads(
        fileName: String,
        extension: String,
    ) : Internal(fileName, extension)

    sealed class Internal(
        fileName: String,
        extension: String,
    ) : DownloadTarget(fileName, extension)

    class DocumentTree(
        val uri: Uri,
        fileName: String,
        extension: String,
        val mimeType: String
    ) : DownloadTarget(fileName, extension)

    class DocumentDownloads(
        fileName: String,
        extension: String,
        val mimeType: String
    ) : DownloadTarget(fileName, extension)

}
