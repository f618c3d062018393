/*
 * Switches the quote area to voice playback: it shows the holder and the play/pause, slider and
 * duration views, hides the header, text and past views, then starts
 * QuoteLayoutHolderSetVoiceCoroutine.
 */
package edna.chatcenter.ui.visual.fragments

import android.view.View
import edna.chatcenter.ui.databinding.EccFragmentChatBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class QuoteLayoutHolderSetVoiceLambda(
    private val holder: ChatFragment.QuoteLayoutHolder,
    private val fragment: ChatFragment
) : (EccFragmentChatBinding) -> Unit {

    override fun invoke(binding: EccFragmentChatBinding) {
        holder.setVisible(true)
        binding.quoteButtonPlayPause.visibility = View.VISIBLE
        binding.quoteSlider.visibility = View.VISIBLE
        binding.quoteDuration.visibility = View.VISIBLE
        binding.quoteHeader.visibility = View.GONE
        binding.quoteText.visibility = View.GONE
        binding.quotePast.visibility = View.GONE
        // The view changes above are made before this coroutine is launched on the IO dispatcher
        // with the same binding.
        fragment.coroutineScope.launch(
            Dispatchers.IO,
            block = QuoteLayoutHolderSetVoiceCoroutine(holder, fragment, binding)
        )
    }

}
