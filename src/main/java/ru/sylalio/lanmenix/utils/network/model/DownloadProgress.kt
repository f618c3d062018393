/*
 * Download status carrying the current progress as a plain Int.
 */
package ru.sylalio.lanmenix.utils.network.model

data class DownloadProgress internal constructor(
    val progress: Int
) : DownloadStatus
