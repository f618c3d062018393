/*
 * Runs as a coroutine-scope action: once the controller's view has started, it adds the chat items
 * to the fragment and then handles their quick replies.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.models.ChatItem
import kotlinx.coroutines.CoroutineScope

/**
 * действие по получению [ChatItem] и отправке его во фрагмент
 */
private class ChatControllerBindFragmentMainAction(
    private val controller: ChatController,
    private val chatItems: List<ChatItem>
) : (CoroutineScope) -> Unit {
    override fun invoke(coroutineScope: CoroutineScope) {
        if (controller.isViewStarted()) {

            // If the fragment is null, the add is skipped but quick replies are still handled.
            controller.fragment?.get()?.addChatItems(
                chatItems,
                true
            )

            controller.handleQuickReplies(chatItems)
        }
    }

}
