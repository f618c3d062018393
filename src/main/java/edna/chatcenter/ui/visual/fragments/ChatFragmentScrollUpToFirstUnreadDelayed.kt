/*
 * Smoothly scrolls to the given index, waits 100 ms, then rechecks item visibility over the new
 * fully visible range, using 0 for both ends when there is no layout manager.
 */
package edna.chatcenter.ui.visual.fragments

import kotlinx.coroutines.delay

internal suspend fun ChatFragment.scrollUpToFirstUnreadDelayed(lastUnreadMessageIdx: Int) {
    scrollToPosition(lastUnreadMessageIdx, true)
    delay(100L)
    checkItemsVisibility(
        mLayoutManager?.findFirstCompletelyVisibleItemPosition() ?: 0,
        mLayoutManager?.findLastCompletelyVisibleItemPosition() ?: 0
    )
}
