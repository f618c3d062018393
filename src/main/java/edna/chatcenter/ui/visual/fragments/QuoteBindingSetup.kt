/*
 * Wires the quote panel's controls against a chat fragment binding. The clear button delegates to
 * the holder. The play/pause button toggles the fragment's media player for a voice attachment,
 * then copies the player's duration, position and playing state into the holder. The slider seeks
 * the player on user drags and formats its label as voice time. A play/pause click does nothing
 * unless the fragment's fdMediaPlayer and fileDescription are already set.
 */
package edna.chatcenter.ui.visual.fragments

import com.google.android.material.slider.Slider
import edna.chatcenter.ui.databinding.EccFragmentChatBinding
import edna.chatcenter.ui.visual.views.VoiceTimeLabelFormatter

internal class QuoteBindingSetup(
    private val holder: ChatFragment.QuoteLayoutHolder,
    private val fragment: ChatFragment
) : Function1<EccFragmentChatBinding, Unit> {
    override fun invoke(binding: EccFragmentChatBinding) {
        binding.quoteClear.setOnClickListener { holder.clear() }

        binding.quoteButtonPlayPause.setOnClickListener {
            // Each guard returns quietly, so a click with no player, no file or a non-voice file
            // is ignored.
            if (fragment.fdMediaPlayer == null) return@setOnClickListener
            val fileDescription = fragment.fileDescription ?: return@setOnClickListener
            if (!fragment.fileUtils.isVoiceMessage(fileDescription)) return@setOnClickListener
            fragment.fdMediaPlayer?.processPlayPause(fileDescription)
            // The player is read after processPlayPause so the holder shows the state the toggle
            // produced.
            fragment.fdMediaPlayer?.mediaPlayer?.let {
                holder.init(it.duration, it.currentPosition, it.isPlaying)
            }
        }
        binding.quoteSlider.addOnChangeListener { slider, value, fromUser ->
            seekToSliderValue(fragment, slider, value, fromUser)
        }
        // Touch start and stop are handled by a separate listener that is given the holder.
        binding.quoteSlider.addOnSliderTouchListener(QuoteLayoutHolderSliderListener(holder))
        binding.quoteSlider.setLabelFormatter(VoiceTimeLabelFormatter())
        holder.applyThemes()
    }

    companion object {
        // Only seeks when the slider was moved by the user, not by playback updates
        private fun seekToSliderValue(fragment: ChatFragment, slider: Slider, value: Float, fromUser: Boolean) {
            if (fromUser) fragment.fdMediaPlayer?.mediaPlayer?.seekTo(value.toInt())
        }
    }
}
