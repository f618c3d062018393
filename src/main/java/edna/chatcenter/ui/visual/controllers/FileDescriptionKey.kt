/*
 * Derives a string key for a FileDescription from its first available identifier.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.models.FileDescription

internal object FileDescriptionKey : (FileDescription) -> String {
    /**
     * With all three identifiers null, timeStamp 1700 and size 42 give the key 1700_42.
     */
    override fun invoke(it: FileDescription): String =
        it.downloadPath
            ?: it.fileUri?.toString()
            ?: it.incomingName
            ?: "${it.timeStamp}_${it.size}"
}
