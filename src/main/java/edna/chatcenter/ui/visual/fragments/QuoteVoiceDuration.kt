/*
 * Stores the formatted duration of the fragment's current file in the holder. Then, inside
 * withMainContext, it shows that duration in the label and posts that an audio file is attached.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.core.extensions.withMainContext
import edna.chatcenter.ui.databinding.EccFragmentChatBinding

internal suspend fun setVoiceDuration(
    holder: ChatFragment.QuoteLayoutHolder,
    fragment: ChatFragment,
    binding: EccFragmentChatBinding
) {
    holder.formattedDuration = holder.getFormattedDuration(fragment.fileDescription)
    withMainContext {
        binding.quoteDuration.text = holder.formattedDuration
        fragment.chatUpdateProcessor.postAttachAudioFile(true)
    }
}
