package app.version

import androidx.documentfile.provider.DocumentFile
import java.io.File

/** The downloaded file: a plain file, or a document reached through the storage access framework. */
sealed class FileResult {
    class SystemFileResult(val file: File) : FileResult()
    class DocumentFileResult(val documentFile: DocumentFile) : FileResult()
}
