/*
 * Gives the first fully visible item index, or null when there is no layout manager.
 */
package edna.chatcenter.ui.visual.fragments

internal suspend fun ChatFragment.firstVisiblePositionTask(): Int? {
    return mLayoutManager?.findFirstCompletelyVisibleItemPosition()
}
