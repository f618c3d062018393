/*
 * Reacts to edits in the chat input field by resizing it, publishing the text to the fragment's
 * observable and toggling the send button.
 */
package edna.chatcenter.ui.visual.fragments

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import edna.chatcenter.ui.databinding.EccFragmentChatBinding
import kotlinx.coroutines.launch

internal class ChatFragmentInputTextWatcher(
    private val binding: EccFragmentChatBinding,
    private val fragment: ChatFragment
) : TextWatcher {

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(s: Editable) {
        // An empty field is held to one line, and any text lets it grow to at most seven lines.
        if (TextUtils.isEmpty(binding.inputEditView.text)) {
            binding.inputEditView.maxLines = 1
        } else {
            binding.inputEditView.maxLines = 7
        }

        fragment.coroutineScope.launch {
            fragment.inputTextObservable.emit(s.toString())
        }

        // Send stays enabled when there is text or an attachment is pending, so only empty text
        // with no attachments disables it.
        binding.sendMessage.isEnabled = !(TextUtils.isEmpty(s) && !fragment.hasAttachments())
    }
}
