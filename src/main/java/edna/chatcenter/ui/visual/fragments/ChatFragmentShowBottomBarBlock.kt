/*
 * When invoked with the binding, it logs a line and then makes the chat's bottom layout visible.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.ui.databinding.EccFragmentChatBinding
import edna.chatcenter.ui.visual.utils.visible

internal object ChatFragmentShowBottomBarBlock : (EccFragmentChatBinding) -> Unit {
    override fun invoke(binding: EccFragmentChatBinding) {
        LoggerEdna.info("Showing bottom layout")
        binding.bottomLayout.visible()
    }
}
