package ru.sylalio.lanmenix.utils.network.model

/**
 * [DownloadConfig]
 * @param checkSum - контрольная сумма для проверки скачанного файла
 * @param trackProgress - enable to track downloading progress
 */
data class DownloadConfig(
    val url: String,
    val target: DownloadTarget,
    val checkSum: String? = null,
    val trackProgress: Boolean = true
)
