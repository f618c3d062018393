/*
 * Shows the welcome view only when it is requested and the error layout is not visible, and
 * otherwise sets it to GONE so it takes no space.
 */
package edna.chatcenter.ui.visual.fragments

import android.view.View
import edna.chatcenter.ui.databinding.EccFragmentChatBinding
import edna.chatcenter.ui.visual.utils.isNotVisible

internal class ChatFragmentShowWelcomeScreenBlock(
    private val show: Boolean
) : (EccFragmentChatBinding) -> Unit {

    override fun invoke(binding: EccFragmentChatBinding) {
        binding.welcome.visibility = if (show && binding.chatErrorLayout.errorLayout.isNotVisible()) View.VISIBLE else View.GONE
    }

}
