/*
 * Sealed type wrapping a downloaded file as either a java.io.File or a DocumentFile.
 */
package ru.sylalio.lanmenix.core.data.model.common

import androidx.documentfile.provider.DocumentFile

import java.io.File

sealed interface DownloadedFile {
    class InternalFile(val file: File): DownloadedFile
    class DocFile(val file: DocumentFile): DownloadedFile
}
