/*
 * Answers whether a file still needs downloading: true when the description or its progress is
 * missing, or when progress is below 100.
 */
package edna.chatcenter.ui.visual.adapters

import edna.chatcenter.core.models.FileDescription
import kotlin.jvm.internal.Lambda

private class FileNotDownloadedCheck(
    private val fd: FileDescription?
) : Lambda<Boolean>(0), Function0<Boolean> {
    override fun invoke(): Boolean {
        return fd?.downloadProgress == null || fd.downloadProgress < 100
    }
}
