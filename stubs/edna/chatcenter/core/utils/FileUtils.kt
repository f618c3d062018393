// Stand-in for the SDK's file helper (edna chat SDK; its core is not in the tree): names attached files, tells images and voice messages by their type and drops empty local files.
package edna.chatcenter.core.utils

import android.content.Context
import android.webkit.MimeTypeMap
import edna.chatcenter.core.models.FileDescription

class FileUtils(private val context: Context) {
    fun generateFileName(fileDescription: FileDescription): String {
        val extension = fileDescription.fileUri?.lastPathSegment?.substringAfterLast('.', "")?.takeIf { it.isNotEmpty() }
        return "file_${fileDescription.timeStamp}" + (extension?.let { ".$it" } ?: "")
    }

    fun isVoiceMessage(fileDescription: FileDescription?): Boolean = isVoiceMessage(listOfNotNull(fileDescription))

    /** The first image among [files], null for none. */
    fun getImageFile(files: List<FileDescription?>?): FileDescription? = files?.firstOrNull { isImage(it) }

    fun isImage(fileDescription: FileDescription?): Boolean = mimeType(fileDescription)?.startsWith("image/") == true

    /** A voice message is a phrase whose files are all audio. */
    fun isVoiceMessage(files: List<FileDescription>?): Boolean =
        !files.isNullOrEmpty() && files.all { mimeType(it)?.startsWith("audio/") == true }

    /** Deletes a local file that holds nothing, so it is loaded again instead of shown broken. */
    fun removeFileIfCorrupted(fileDescription: FileDescription) {
        val uri = fileDescription.fileUri ?: return
        if (uri.scheme != "file") return
        val file = java.io.File(uri.path ?: return)
        if (file.exists() && file.length() == 0L) file.delete()
    }

    /** The display name the content provider gives [uri], null when it gives none. */
    fun getFileNameFromMediaStore(context: Context, uri: android.net.Uri): String? =
        context.contentResolver.query(uri, arrayOf(android.provider.OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        }

    private fun mimeType(fileDescription: FileDescription?): String? {
        val uri = fileDescription?.fileUri ?: return null
        return context.contentResolver.getType(uri)
            ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(uri.lastPathSegment?.substringAfterLast('.', "")?.lowercase())
    }

    /** The store keeps one size of each image here, so there is no smaller copy to point at. */
    fun toSmallImageUrl(path: String?): String? = null

    /** The size in bytes of the file at [uri] (a file path or a content uri); 0 when it can't be read. */
    fun getFileSize(uri: android.net.Uri): Long =
        if (uri.scheme == "file") java.io.File(uri.path.orEmpty()).length()
        else runCatching { context.contentResolver.openAssetFileDescriptor(uri, "r")?.use { it.length } }.getOrNull() ?: 0L

    /** The preview's file name of an image: "preview_" and the file's name; null for what is no image. */
    fun generatePreviewFileName(fileDescription: FileDescription): String? =
        if (isImage(fileDescription)) "preview_" + generateFileName(fileDescription) else null

    /** [fileName], shortened to what the file system takes (its extension kept). */
    fun checkFileNameLength(context: Context, fileName: String, fileDescription: FileDescription): String {
        if (fileName.length <= MAX_FILE_NAME_LENGTH) return fileName
        val extension = fileName.substringAfterLast('.', "").let { if (it.isEmpty()) "" else ".$it" }
        return fileName.take(MAX_FILE_NAME_LENGTH - extension.length) + extension
    }

    private companion object {
        const val MAX_FILE_NAME_LENGTH = 255
    }
}
