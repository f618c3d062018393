/*
 * Copies the content behind a picked Uri into a new file in the app cache directory and passes a
 * FileProvider Uri for that copy to the callback. The extension comes from the display name, then
 * from the MIME type, then "dat". Any exception is logged, posted to the client error flow and
 * reported as a null Uri; the callback always runs on the main dispatcher.
 */
package edna.chatcenter.ui.visual.controllers

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.chatUpdates.postExceptionToClientFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

suspend fun copyFileToCache(context: Context, uri: Uri, controller: ChatController, callback: (Uri?) -> Unit) {
    try {
        val contentResolver = context.contentResolver

        // Шаг 1. Узнаём mimeType (например, "image/jpeg", "application/pdf")
        val mimeType = contentResolver.getType(uri)
        // Шаг 2. Определяем расширение по mimeType
        val extensionFromMime = mimeType?.let {
            MimeTypeMap.getSingleton().getExtensionFromMimeType(it)
        }

        // A failed name lookup is swallowed and only removes this source of the extension. For
        // "scan.pdf" the extension is "pdf"; a name without a dot yields "", which counts as
        // absent.
        val fileNameFromMedia = runCatching {
            controller.fileUtils.getFileNameFromMediaStore(context, uri)
        }.getOrNull()

        // Шаг 3. Пробуем вытащить расширение из имени файла
        val extFromName = fileNameFromMedia
            ?.substringAfterLast('.', "")
            ?.takeIf { it.isNotBlank() }

        // Шаг 4. Итоговое расширение
        val finalExtension = extFromName ?: extensionFromMime ?: "dat"

        // Создаём локальный файл
        val tempFile = File(context.cacheDir, "picked_${System.currentTimeMillis()}.$finalExtension")

        // Копируем содержимое
        contentResolver.openInputStream(uri).use { input ->
            FileOutputStream(tempFile).use { output ->
                val stream = checkNotNull(input) {
                    "openInputStream вернул null для uri=$uri"
                }
                stream.copyTo(output)
            }
        }

        // The authority must match a FileProvider declared by the host app; otherwise
        // getUriForFile throws and the callback receives null.
        val uri = FileProvider.getUriForFile(
            context,
            context.packageName + ".edna.chatcenter.ui.fileprovider",
            tempFile
        )

        withContext(Dispatchers.Main) {
            callback(uri)
        }
    } catch (e: Exception) {
        // Here uri is the source parameter, because the FileProvider uri declared inside the try
        // block is out of scope.
        LoggerEdna.error("Ошибка копирования файла uri=$uri", e)
        postExceptionToClientFlow(e)

        withContext(Dispatchers.Main) {
            callback(null)
        }

    }
}
