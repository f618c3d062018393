/*
 * Empties the quote panel: blanks and hides its texts, drops the fragment's quote, campaign
 * message and file, resets progress, stops a playing preview, deselects the chosen item and posts
 * that no audio file is attached.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.ui.databinding.EccFragmentChatBinding

internal class QuoteClearAction(
    private val holder: ChatFragment.QuoteLayoutHolder,
    private val fragment: ChatFragment
) : Function1<EccFragmentChatBinding, Unit> {
    override fun invoke(binding: EccFragmentChatBinding) {
        binding.quoteHeader.text = ""
        binding.quoteText.text = ""
        holder.setVisible(false)
        fragment.mQuote = null
        fragment.campaignMessage = null
        fragment.fileDescription = null
        holder.resetProgress()
        if (fragment.isPreviewPlaying()) fragment.fdMediaPlayer?.reset()
        fragment.unChooseItem()
        fragment.chatUpdateProcessor.postAttachAudioFile(false)
    }
}
