/*
 * Routes each incoming chat item. A THREAD_CLOSED system message first makes the controller check
 * its socket. If history has loaded, the item is parsed at once. Otherwise it is saved to the
 * database and kept by the messenger to be shown after history.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.controllers.UnreadMessagesController
import edna.chatcenter.core.formatters.ChatItemType
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.core.models.ConsultPhrase
import edna.chatcenter.core.models.SimpleSystemMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

internal class SubscribeToNewMessageCollector(
    private val scope: CoroutineScope,
    private val controller: ChatController
) : FlowCollector<ChatItem> {

    override suspend fun emit(value: ChatItem) {
        if(scope.isActive.not()) return
        if(value is SimpleSystemMessage && value.type == ChatItemType.THREAD_CLOSED.name) {
            controller.checkForSocketClose()
        }
        if (controller.isHistoryLoadedAfterStart) {
            LoggerEdna.info("Message parsing")
            controller.parseNewMessage(value)
        } else {
            controller.database.putChatItems(listOf(value))
            // Only a ConsultPhrase that arrives while the socket is active and the view is not
            // started refreshes the unread count.
            if(value is ConsultPhrase && controller.isSocketActive && controller.isViewStarted.not()) {
                UnreadMessagesController.refreshUnreadMessagesCount()
            }

            controller.messenger.keepMessageToShowAfterHistory(value)
        }
    }
}
