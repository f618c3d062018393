package ru.sylalio.lanmenix.core.data.model.common

import f3.a_2

import java.io.File

/**
 * Sealed, so a when over the two kinds needs no else branch.
 */
sealed interface DownloadedFile {
    class InternalFile(val file: File): DownloadedFile
    class DocFile(val file: a_2): DownloadedFile
}
