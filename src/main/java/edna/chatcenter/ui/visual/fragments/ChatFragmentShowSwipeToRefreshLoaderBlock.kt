/*
 * Turns on the swipe-to-refresh spinner in the given chat binding.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.ui.databinding.EccFragmentChatBinding

internal object ChatFragmentShowSwipeToRefreshLoaderBlock : (EccFragmentChatBinding) -> Unit {
    override fun invoke(binding: EccFragmentChatBinding) {
        binding.swipeRefresh.isRefreshing = true
    }
}
