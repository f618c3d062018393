/*
 * Wraps File.length() in a suspend function that returns the size in bytes.
 */
package edna.chatcenter.ui.visual.fragments

import java.io.File

internal suspend fun fileLength(file: File): Long {
    return file.length()
}
