package ru.sylalio.lanmenix.utils.network

import dq.g_2
import ru.sylalio.lanmenix.utils.network.model.DownloadConfig

interface DownloadClient {
    /**
     * Starts a download described by the given configuration.
     */
    fun download(downloadConfig: DownloadConfig): g_2
}
