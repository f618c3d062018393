/*
 * Scrolls the chat list to a stored position, either animated or instant, when it is invoked with
 * the fragment's view binding.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.ui.databinding.EccFragmentChatBinding

internal class ChatFragmentScrollToPositionAction(
    private val itemPosition: Int,
    private val fragment: ChatFragment,
    private val smooth: Boolean
) : (EccFragmentChatBinding) -> Unit {

    override fun invoke(binding: EccFragmentChatBinding) {
        // Negative positions and fragments that are no longer added are ignored, so nothing
        // scrolls.
        if (itemPosition >= 0 && fragment.isAdded) {
            if (smooth) {
                binding.chatItemsRecycler.smoothScrollToPosition(itemPosition)
            } else {
                binding.chatItemsRecycler.scrollToPosition(itemPosition)
            }
        }
    }
}
