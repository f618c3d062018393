/*
 * Dismisses the soft keyboard on the chat screen by calling hideKeyboard() on both the message
 * input and the search bar.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.ui.databinding.EccFragmentChatBinding
import edna.chatcenter.ui.visual.utils.hideKeyboard

internal object HideKeyboard : (EccFragmentChatBinding) -> Unit {
    override fun invoke(binding: EccFragmentChatBinding) {
        binding.inputEditView.hideKeyboard()
        binding.searchBar.hideKeyboard()
    }
}
