/*
 * Returns true only when the input text is empty or whitespace and no file is attached.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.core.models.FileDescription

internal class RecordButtonVisibilityPredicate {
    suspend operator fun invoke(text: String, fileDescription: FileDescription?): Boolean {
        return text.isBlank() && fileDescription == null
    }
}
