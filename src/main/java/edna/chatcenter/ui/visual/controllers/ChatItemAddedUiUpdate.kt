/*
 * Adds one chat item to the controller's fragment when invoked, but only while the view is
 * started; the scope parameter is ignored.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.models.ChatItem
import kotlinx.coroutines.CoroutineScope

internal class ChatItemAddedUiUpdate(
    private val controller: ChatController,
    private val item: ChatItem,
) : (CoroutineScope) -> Unit {
    override fun invoke(scope: CoroutineScope) {
        if (controller.isViewStarted) {
            controller.fragment?.get()?.addChatItem(item)
        }
    }
}
