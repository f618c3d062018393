/*
 * Reacts to send errors for user messages. It looks up the chat item by the error's correlation
 * id, then on the main context marks it in the fragment and queues it for resend. Database and UI
 * failures are each caught and logged rather than thrown. Nothing happens for items that are not
 * user phrases, or when the view is stopped.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.extensions.withMainContext
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.models.ChatItemSendErrorModel
import edna.chatcenter.core.models.UserPhrase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

internal class MessageSendErrorCollector(
    private val controller: ChatController,
    private val scope: CoroutineScope,
) : FlowCollector<ChatItemSendErrorModel> {
    override suspend fun emit(value: ChatItemSendErrorModel) {
        if (!controller.isControllerActive ||
            !scope.isActive
        ) {
            return
        }
        
        // A failed lookup becomes null, which makes the UI step below do nothing.
        val errorChatItem = try {
            controller.database.getChatItemByCorrelationId(value.userPhraseUuid)
        } catch (e: Throwable) {
            LoggerEdna.error("Error during database operations: ", e)
            null
        }
        
        withMainContext {
            if (controller.isViewStarted) {
                try {
                    (errorChatItem as? UserPhrase)?.let {
                        // Rechecked inside the block; when false, neither the fragment update nor
                        // the resend queuing happens.
                        if (controller.isViewStarted) {
                            controller.fragment?.get()?.setMessageState(it.id, null, it.sentState)
                            controller.messenger.addMsgToResendQueue(userPhrase = it)
                        }
                    }
                } catch (e: Throwable) {
                    LoggerEdna.error("Error during UI updates: ", e)
                }
            }
        }
    }
}
