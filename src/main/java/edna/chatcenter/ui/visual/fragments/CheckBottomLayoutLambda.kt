/*
 * Reveals the bottom layout when the item list is visible; it never hides it, so a hidden list
 * leaves the bottom layout unchanged.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.ui.databinding.EccFragmentChatBinding
import edna.chatcenter.ui.visual.utils.isVisible
import edna.chatcenter.ui.visual.utils.visible

internal object CheckBottomLayoutLambda : (EccFragmentChatBinding) -> Unit {
    override fun invoke(binding: EccFragmentChatBinding) {
        if (binding.chatItemsRecycler.isVisible) visible(binding.bottomLayout)
    }
}
