/*
 * Enables the send button whenever a file is attached or the input text holds non-whitespace
 * characters, re-evaluated on each emitted file description.
 */
package edna.chatcenter.ui.visual.fragments

import kotlinx.coroutines.flow.FlowCollector
import edna.chatcenter.core.models.FileDescription

/** Updates send button availability when the file description changes */
internal class SubscribeToFileDescriptionCollector(private val fragment: ChatFragment) :
    FlowCollector<FileDescription?> {

    override suspend fun emit(value: FileDescription?) {
        val descFileDescPresents = value != null
        val chatEditText = fragment.binding?.inputEditView
        // Null when the binding is gone, so the == true check below treats a missing view as empty
        // text.
        val editTextNotEmpty = chatEditText?.text?.isNotBlank()

        val enabled =
            descFileDescPresents || editTextNotEmpty == true

        fragment.binding?.sendMessage?.isEnabled = enabled
    }

}
