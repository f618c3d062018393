/*
 * Updates the quote player's duration text and slider position from a progress value.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.ui.databinding.EccFragmentChatBinding
import edna.chatcenter.ui.visual.views.formatAsDuration

internal class QuoteLayoutHolderUpdateProgressLambda(private val progress: Int) : (EccFragmentChatBinding) -> Unit {
    override fun invoke(binding: EccFragmentChatBinding) {
        LoggerEdna.info("updateProgress: $progress")
        binding.quoteDuration.text = progress.formatAsDuration()
        // Clamped to the slider's upper bound; for example, progress 130 with valueTo 100 sets the
        // value to 100.
        binding.quoteSlider.value = progress.toFloat().coerceAtMost(binding.quoteSlider.valueTo)
    }
}
