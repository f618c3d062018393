/*
 * Entry step of the chain that adds items to the chat list: it removes corrupted files, then hands
 * the list to AddItemsToChatFormat, which leads to AddItemsToChatUpdate and finally a visibility
 * check.
 */
package edna.chatcenter.ui.visual.fragments

import androidx.recyclerview.widget.ListUpdateCallback
import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.ui.databinding.EccFragmentChatBinding
import edna.chatcenter.ui.visual.controllers.removeCorruptedFiles

internal class AddItemsToChatLambda(
    private val items: List<ChatItem>?,
    private val fragment: ChatFragment,
    private val withAnimation: Boolean,
    private val listUpdatedCallback: ListUpdateCallback
) : (EccFragmentChatBinding) -> Unit {
    override fun invoke(binding: EccFragmentChatBinding) {
        // A null or empty list does nothing, not even the input-blocking check below.
        items?.toMutableList()?.also { list ->
            if (list.isNotEmpty()) {
                val isChatReady = fragment.chatController.isChatReady()
                // Animation needs both the caller's request and a ready chat; withAnimation true
                // with a chat that is not ready gives false.
                val animationEnabled = withAnimation && isChatReady
                fragment.chatController.removeCorruptedFiles(
                    list = list,
                    callback = AddItemsToChatFormat(
                        fragment,
                        list,
                        listUpdatedCallback,
                        animationEnabled,
                        isChatReady
                    )
                )
                // Checks fragment.elements, not the new list, right after removeCorruptedFiles
                // returns.
                fragment.chatController.blockInputIfListContainsBlocker(fragment.elements)
            }
        }
    }
}
