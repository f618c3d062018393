/*
 * Shows quotePast only when the quote did not come from the file picker; picker content hides it
 * with GONE.
 */
package edna.chatcenter.ui.visual.fragments

import android.view.View
import edna.chatcenter.ui.databinding.EccFragmentChatBinding

internal class QuotePastSetup(
    private val isFromFilePicker: Boolean
) : Function1<EccFragmentChatBinding, Unit> {
    override fun invoke(binding: EccFragmentChatBinding) {
        if (isFromFilePicker) binding.quotePast.visibility = View.GONE
        else binding.quotePast.visibility = View.VISIBLE
    }
}
