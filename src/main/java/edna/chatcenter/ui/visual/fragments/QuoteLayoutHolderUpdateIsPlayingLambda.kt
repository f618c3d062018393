/*
 * Sets the quote play/pause icon to the playing or the paused style from the chat flow.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.ui.databinding.EccFragmentChatBinding
import edna.chatcenter.ui.visual.uiStyle.getFlows
import edna.chatcenter.ui.visual.uiStyle.setImageResourceFromFlow

internal class QuoteLayoutHolderUpdateIsPlayingLambda(
    private val isPlaying: Boolean,
    private val fragment: ChatFragment
) : (EccFragmentChatBinding) -> Unit {

    override fun invoke(binding: EccFragmentChatBinding) {
        // With no context or no flows, imagesStyle is null and the icon is left unchanged.
        val imagesStyle = if (isPlaying) {
            fragment.context?.let { it.getFlows()?.chatFlow?.quotePlayPausePlayingStateButton }
        } else {
            fragment.context?.let { it.getFlows()?.chatFlow?.quotePlayPauseButton }
        }
        // The icon is set through fragment.binding, not the binding argument, so a null fragment
        // binding also skips the update.
        imagesStyle?.let { button ->
            fragment.binding?.quoteButtonPlayPause?.let { quoteButton ->
                quoteButton.setImageResourceFromFlow(button)
            }
        }
    }

}
