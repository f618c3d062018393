/*
 * Download status reporting completion, holding the resulting DownloadFile.
 */
package ru.sylalio.lanmenix.utils.network.model

class DownloadSuccess internal constructor(
    val downloadFile: DownloadFile
) : DownloadStatus
