/*
 * Contract for downloads: given a config, it returns a flow of status values for that download.
 */
package ru.sylalio.lanmenix.utils.network

import kotlinx.coroutines.flow.Flow
import ru.sylalio.lanmenix.utils.network.model.DownloadConfig
import ru.sylalio.lanmenix.utils.network.model.DownloadStatus

interface DownloadClient {
    fun download(downloadConfig: DownloadConfig): Flow<DownloadStatus>
}
