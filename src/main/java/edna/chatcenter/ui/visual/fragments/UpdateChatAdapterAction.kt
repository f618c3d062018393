/*
 * Decides where the chat list scrolls after the adapter receives new items. A first load or forced
 * scroll jumps straight to the bottom; otherwise the bottom is followed when new items arrive
 * while the end is visible, else the previously last visible item is found again by its timestamp.
 * The shared ChatFragment.afterResume flag loosens the rule for the first update after resume and
 * is cleared on both exit paths.
 */
package edna.chatcenter.ui.visual.fragments

import androidx.recyclerview.widget.LinearLayoutManager
import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.ui.databinding.EccFragmentChatBinding
import edna.chatcenter.ui.visual.adapters.ChatAdapter

/** Scrolls the chat after an adapter update: to the bottom or back to the last visible item */
internal class UpdateChatAdapterAction(
    private val chatAdapter: ChatAdapter,
    private val oldAdapterSize: Int,
    private val forceScrollToTheEnd: Boolean,
    private val fragment: ChatFragment,
    private val list: List<ChatItem>,
    private val isBottomItemsVisible: Boolean,
    private val lastVisibleItemTimestamp: Long?,
    private val layoutManager: LinearLayoutManager,
) : Function1<EccFragmentChatBinding, Unit> {

    override fun invoke(viewBinding: EccFragmentChatBinding) {
        val newAdapterSize = chatAdapter.list.size
        // An empty adapter before the update means a first load, so scroll to the last item unless
        // a second-level screen is open.
        if ((oldAdapterSize == 0 || forceScrollToTheEnd) && !fragment.isStartSecondLevelScreen) {
            fragment.scrollToPosition(chatAdapter.itemCount - 1, false)
            fragment.onScrolledToBottom()
            ChatFragment.afterResume = false
            return
        }

        val scrollToBottom =
            if (list.isNotEmpty()) {
                val lastItemNew = list.last()

                // Not grown and the given list's last item no newer than the adapter's last one
                // (e.g. old 10, new 10, timestamps 500 and 500) means nothing new arrived, so no
                // bottom scroll; otherwise follow only if the last message is visible.
                if (oldAdapterSize >= newAdapterSize &&
                    ((lastItemNew?.timeStamp ?: 0L) <= chatAdapter.list.last().timeStamp ||
                        fragment.isStartSecondLevelScreen)
                ) {
                    false
                } else {
                    fragment.isLastMessageVisible()
                }
            } else {
                false
            }

        // Right after resume any size change, even a shrink, scrolls to the bottom when the bottom
        // items were visible.
        if (ChatFragment.afterResume) {
            when {
                (!fragment.isStartSecondLevelScreen && (isBottomItemsVisible && newAdapterSize != oldAdapterSize)) || scrollToBottom -> {
                    fragment.scrollToPosition(chatAdapter.itemCount - 1, false)
                    fragment.onScrolledToBottom()
                }

                else -> {
                    lastVisibleItemTimestamp?.let {
                        layoutManager.scrollToPosition(
                            chatAdapter
                                .getPositionByTimeStamp(it)
                        )
                    }
                }
            }
        } else {
            // Normally only growth (e.g. 10 to 12 items with the bottom visible) pulls the view to
            // the bottom.
            when {
                (isBottomItemsVisible && newAdapterSize > oldAdapterSize) || scrollToBottom -> {
                    fragment.scrollToPosition(chatAdapter.itemCount - 1, false)
                    fragment.onScrolledToBottom()
                }
                else -> {
                    lastVisibleItemTimestamp?.let {
                        layoutManager.scrollToPosition(
                            chatAdapter
                                .getPositionByTimeStamp(it)
                        )
                    }
                }
            }
        }
        // Cleared so later updates use the growth-only rule.
        ChatFragment.afterResume = false
    }
}
