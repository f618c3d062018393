/*
 * Applied to the chat fragment's binding, this enables or disables the input field, attachment,
 * record and send controls by combining an InputFieldEnableModel with the chat controller's state.
 * It also records on the fragment whether sending is blocked. A null model leaves everything
 * unchanged.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.models.InputFieldEnableModel
import edna.chatcenter.ui.databinding.EccFragmentChatBinding
import edna.chatcenter.ui.visual.utils.hideKeyboard

internal class UpdateInputEnableAction(
    private val enableModel: InputFieldEnableModel?,
    private val chatFragment: ChatFragment,
) : (EccFragmentChatBinding) -> Unit {
    override fun invoke(binding: EccFragmentChatBinding) {
        if (enableModel == null) return
        LoggerEdna.info("Update input blocking state. Is input enabled: ${enableModel.isEnabledInputField}, is send button enabled: ${enableModel.isEnabledSendButton}")
        chatFragment.isSendBlocked = !enableModel.isEnabledSendButton
        // Chat state overrides the model: if the chat is not working and sending while inactive is
        // not allowed, every control is disabled.
        val isBlocked = !(chatFragment.chatController.isChatWorking || chatFragment.chatController.isSendDuringInactive)
        val isInputEnabled = enableModel.isEnabledInputField && !isBlocked
        // Send also needs text or an attachment; empty text with no attachments keeps it disabled
        // even when the model allows sending.
        val isSendEnabled =
            enableModel.isEnabledSendButton && !isBlocked && !(binding.inputEditView.text.isNullOrEmpty() && !chatFragment.hasAttachments())
        binding.sendMessage.isEnabled = isSendEnabled
        binding.inputEditView.isEnabled = isInputEnabled
        binding.addAttachment.isEnabled = isInputEnabled
        binding.recordButton.isEnabled = isInputEnabled
        // The keyboard is hidden only when the model itself disables the field, not when the chat
        // state blocks input.
        if (!enableModel.isEnabledInputField) {
            binding.inputEditView.hideKeyboard(100)
        }
    }
}
