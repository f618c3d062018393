/*
 * Shows or hides the chat back button from the closeButtonEnabled flag of the chat flow's
 * navigation bar style, and logs which case applied.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.main.ContextHolder
import edna.chatcenter.ui.databinding.EccFragmentChatBinding
import edna.chatcenter.ui.visual.uiStyle.getFlows
import edna.chatcenter.ui.visual.utils.gone
import edna.chatcenter.ui.visual.utils.visible

internal object CheckBackButtonVisibilityLambda : (EccFragmentChatBinding) -> Unit {

    override fun invoke(binding: EccFragmentChatBinding) {
        // The style is read through the global ContextHolder context, not the fragment's own
        // context.
        if (!ContextHolder.context.getFlows().chatFlow.navigationBar.closeButtonEnabled) {
            LoggerEdna.info("Back button is disabled in the style")
            gone(binding.chatBackButton)
        } else {
            LoggerEdna.info("Back button is enabled in the style")
            visible(binding.chatBackButton)
        }
    }

}
