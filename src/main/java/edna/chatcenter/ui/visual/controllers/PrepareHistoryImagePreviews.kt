/*
 * Fetches small preview images for history image attachments in parallel on the IO dispatcher and
 * stores each preview's local URI on its FileDescription. Each file gets its own async job, and
 * awaitAll suspends until every job finishes. A preview already on disk is reused, while a fresh
 * download is also written back through the database.
 */
package edna.chatcenter.ui.visual.controllers

import android.net.Uri
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.models.FileDescription
import edna.chatcenter.core.transport.AuthHeadersProvider
import edna.chatcenter.core.utils.FileDownloader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import java.io.File

internal suspend fun CoroutineScope.prepareHistoryImagePreviews(
    imageFiles: List<FileDescription>,
    controller: ChatController,
    authHeadersProvider: Lazy<AuthHeadersProvider>,
) = imageFiles.map {
    async(Dispatchers.IO) {
        // Falls back to the full download path when no small-image URL can be built, so the URL is
        // null only if downloadPath is null too.
        val url = controller.fileUtils.toSmallImageUrl(it.downloadPath)
            ?: it.downloadPath

        // This name serves as the cache key: it is checked on disk below and is also the download
        // target.
        val previewFileName = controller.fileUtils.generatePreviewFileName(it)
            ?: controller.fileUtils.checkFileNameLength(
                controller.appContext,
                controller.fileUtils.generateFileName(it),
                it
            )

        val downloadFile = File(
            FileDownloader.getDownloadDir(controller.appContext),
            previewFileName
        )

        // A cached preview sets the URI in memory only, with no network request or database
        // update.
        if (downloadFile.exists()) {
            it.imagePreviewUri = Uri.fromFile(downloadFile)
        } else {
            try {
                // With no URL, the file is left without a preview and nothing is logged.
                if (url != null) {
                    val downloadedFile = controller.awaitFileDownload(
                        authHeadersProvider,
                        url,
                        previewFileName,
                    )

                    it.imagePreviewUri = Uri.fromFile(downloadedFile)
                    controller.database.updateFileDescription(it)
                }
            } catch (e: Throwable) {
                // Catching Throwable keeps one failed preview from failing awaitAll for the whole
                // list.
                LoggerEdna.warning("Не удалось скачать превью для ${it.incomingName}: ${e.message}")
            }
        }
    }
}.awaitAll()
