// Stand-in for the SDK's file helper (edna chat SDK; its core is not in the tree): names attached files and tells images by their type.
package edna.chatcenter.core.utils

import android.content.Context
import android.webkit.MimeTypeMap
import edna.chatcenter.core.models.FileDescription

class FileUtils(private val context: Context) {
    fun generateFileName(fileDescription: FileDescription): String {
        val extension = fileDescription.fileUri?.lastPathSegment?.substringAfterLast('.', "")?.takeIf { it.isNotEmpty() }
        return "file_${fileDescription.timeStamp}" + (extension?.let { ".$it" } ?: "")
    }

    fun isImage(fileDescription: FileDescription?): Boolean {
        val uri = fileDescription?.fileUri ?: return false
        val type = context.contentResolver.getType(uri)
            ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(uri.lastPathSegment?.substringAfterLast('.', "")?.lowercase())
        return type?.startsWith("image/") == true
    }

    /** The store keeps one size of each image here, so there is no smaller copy to point at. */
    fun toSmallImageUrl(path: String?): String? = null
}
