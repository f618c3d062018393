/*
 * Sets the chat input field to a message fixed at construction, replacing any text already there.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.ui.databinding.EccFragmentChatBinding

internal class PrefillMessageSetter(private val message: String) : (EccFragmentChatBinding) -> Unit {
    override fun invoke(binding: EccFragmentChatBinding) {
        binding.inputEditView.setText(message)
    }
}
