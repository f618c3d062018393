package ru.sylalio.lanmenix.utils.network.model

/**
 * Common sealed type for the progress, success and failure statuses, so when checks can cover
 * them.
 */
sealed interface DownloadStatus
