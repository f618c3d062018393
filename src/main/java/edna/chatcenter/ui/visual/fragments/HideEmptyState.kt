/*
 * Hides the chat screen's empty-state container by applying the shared gone() extension to
 * flEmpty.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.ui.databinding.EccFragmentChatBinding
import edna.chatcenter.ui.visual.utils.gone

internal object HideEmptyState : (EccFragmentChatBinding) -> Unit {
    override fun invoke(binding: EccFragmentChatBinding) {
        binding.flEmpty.gone()
    }
}
