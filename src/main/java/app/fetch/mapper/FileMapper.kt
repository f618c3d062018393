/*
 * Converts a Uri that names a local file into a File for Coil, and returns null for anything else
 * so that this mapper does not apply.
 */
package app.fetch.mapper

import android.net.Uri
import app.imageloading.getFilePath
import app.imageloading.isContentUri
import java.io.File
import coil.request.Options
import coil.map.Mapper

class FileMapper : Mapper<Uri, File> {
    private fun isLocalFile(uri: Uri): Boolean {
        // The Uri must not be a content Uri, must have no scheme or the file scheme, must have a
        // slash in its path, and must give a non-null getFilePath result.
        return !uri.isContentUri() &&
                (
                    uri.scheme == null ||
                        uri.scheme == "file"
                ) &&
                (uri.path ?: "").contains('/') &&
                uri.getFilePath() != null
    }

    override fun map(
        uri: Uri,
        options: Options,
    ): File? {
        if (!isLocalFile(uri)) return null
        return if (uri.scheme == "file") {
            File(uri.path ?: return null)
        } else {
            // Without a scheme the whole string is taken as a path on disk.
            File(uri.toString())
        }
    }
}
