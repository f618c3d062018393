/*
 * Reports the range of fully visible list rows to the fragment.
 */
package edna.chatcenter.ui.visual.fragments

internal class AddItemsToChatVisibilityCheck(private val fragment: ChatFragment) : () -> Unit {
    override fun invoke() {
        val firstVisible = fragment.mLayoutManager?.findFirstCompletelyVisibleItemPosition() ?: -1
        val lastVisible = fragment.mLayoutManager?.findLastCompletelyVisibleItemPosition() ?: -1
        // A null layout manager or no fully visible row gives -1, and the check is skipped.
        if (firstVisible >= 0 && lastVisible >= 0) {
            fragment.checkItemsVisibility(firstVisible, lastVisible)
        }
    }
}
