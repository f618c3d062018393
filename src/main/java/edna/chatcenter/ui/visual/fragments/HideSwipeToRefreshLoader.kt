/*
 * Stops the chat screen's pull-to-refresh spinner by setting the swipe layout's refreshing flag to
 * false.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.ui.databinding.EccFragmentChatBinding

internal object HideSwipeToRefreshLoader : (EccFragmentChatBinding) -> Unit {
    override fun invoke(binding: EccFragmentChatBinding) {
        binding.swipeRefresh.isRefreshing = false
    }
}
