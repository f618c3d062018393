/*
 * Second step of adding chat items: it asks the chat controller to fill in formatted media
 * durations for the items, passing AddItemsToChatUpdate with the same items, callback and flags as
 * the step to run after that.
 */
package edna.chatcenter.ui.visual.fragments

import androidx.recyclerview.widget.ListUpdateCallback
import edna.chatcenter.core.models.ChatItem

internal class AddItemsToChatFormat(
    private val fragment: ChatFragment,
    private val items: List<ChatItem>,
    private val listUpdatedCallback: ListUpdateCallback,
    private val isAnimationEnabled: Boolean,
    private val isChatReady: Boolean
) : () -> Unit {

    override fun invoke() {
        fragment.chatController.setFormattedDurations(
            items = items,
            metadataRetriever = fragment.mediaMetadataRetriever,
            afterFormatDurations = AddItemsToChatUpdate(
                fragment,
                items,
                listUpdatedCallback,
                isAnimationEnabled,
                isChatReady
            )
        )
    }

}
