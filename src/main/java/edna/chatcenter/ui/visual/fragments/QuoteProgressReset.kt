/*
 * Returns the voice quote controls to idle: the label shows the stored duration, player updates
 * are accepted again, the slider is disabled at zero and the button is restyled.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.ui.databinding.EccFragmentChatBinding
import edna.chatcenter.ui.visual.uiStyle.flows
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.ViewWorkPiece

internal class QuoteProgressReset(
    private val holder: ChatFragment.QuoteLayoutHolder,
    private val fragment: ChatFragment
) : Function1<EccFragmentChatBinding, Unit> {
    override fun invoke(binding: EccFragmentChatBinding) {
        binding.quoteDuration.text = holder.formattedDuration
        holder.ignorePlayerUpdates = false
        binding.quoteSlider.isEnabled = false
        binding.quoteSlider.value = 0F
        // With no context the button restyle is skipped, and it keeps its previous look.
        fragment.context?.let {
            fragment.chatController.viewFabric.apply(
                ViewWorkPiece(
                    binding.quoteButtonPlayPause,
                    it.flows.chatFlow.quotePlayPauseButton
                )
            )
        }
    }
}
