/*
 * Download status reporting failure, with a cause that may be null.
 */
package ru.sylalio.lanmenix.utils.network.model

class DownloadFailed internal constructor(
    val exception: Exception?
) : DownloadStatus
