/*
 * Shows a voice message in the quote area: the fragment first stores the file description, then
 * the quote holder switches to its voice layout.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.core.models.FileDescription
import kotlinx.coroutines.CoroutineScope

internal class AddVoiceMessagePreviewLambda(private val fragment: ChatFragment, private val fileDescription: FileDescription) : (CoroutineScope) -> Unit {
    override fun invoke(scope: CoroutineScope) {
        fragment.setFileDescription(fileDescription)
        fragment.quoteLayoutHolder?.setVoice()
    }
}
