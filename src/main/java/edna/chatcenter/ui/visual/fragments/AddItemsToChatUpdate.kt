/*
 * Final step of the add-items chain: it pushes the items into the adapter, clears the error and
 * progress views when allowed, then schedules a visibility check on the main dispatcher.
 */
package edna.chatcenter.ui.visual.fragments

import androidx.recyclerview.widget.ListUpdateCallback
import edna.chatcenter.core.models.ChatItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class AddItemsToChatUpdate(
    private val fragment: ChatFragment,
    private val items: List<ChatItem>,
    private val listUpdatedCallback: ListUpdateCallback,
    private val isAnimationEnabled: Boolean,
    private val isChatReady: Boolean
) : () -> Unit {

    override fun invoke() {
        fragment.chatAdapter?.addItems(items, listUpdatedCallback, isAnimationEnabled)
        // The error and progress views stay as they are while the chat is not ready or the title
        // is locked.
        if (isChatReady && !fragment.isChatTitleLocked) {
            fragment.hideErrorView()
            fragment.hideProgressBar()
        }
        fragment.coroutineScope.launch(
            Dispatchers.Main,
            block = AddItemsToChatCoroutine(fragment)
        )
    }

}
