/*
 * Handles confirmations that a user message was sent. It finds the stored item by the
 * confirmation's uuid, used as a correlation id, and marks its attachments READY and its state
 * SENT. It then saves the item and asks the controller, on the main context, to redraw it.
 * Emissions are dropped while the controller or the scope is inactive. Exceptions are logged, not
 * rethrown, so the flow keeps collecting.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.extensions.withMainContext
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.models.MessageStatus
import edna.chatcenter.core.models.UserPhrase
import edna.chatcenter.core.models.enums.AttachmentStateEnum
import edna.chatcenter.core.transport.ChatItemProviderData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

internal class SubscribeToMessageSendSuccessCollector(
        private val controller: ChatController,
        private val scope: CoroutineScope
) : FlowCollector<ChatItemProviderData> {

    override suspend fun emit(value: ChatItemProviderData) {
        if(controller.isControllerActive.not() || scope.isActive.not()) return
        try {
            val chatItem = controller.database.getChatItemByCorrelationId(value.uuid)

            if(chatItem is UserPhrase) {
                chatItem.files?.forEach {
                    it?.state?.value = AttachmentStateEnum.READY
                }

                // A sentAt of zero or less keeps the timestamp already stored on the phrase.
                if(value.sentAt > 0) chatItem.timeStamp = value.sentAt
                chatItem.sentState = MessageStatus.SENT
                controller.database.putChatItem(chatItem)
            }

            // An item that is found but is not a UserPhrase is neither changed nor redrawn, and no
            // error is logged for it.
            if(chatItem != null) {
                if(chatItem is UserPhrase) {
                    withMainContext(
                            UpdateChatItemAction(controller, chatItem)
                    )
                }
            } else {
                LoggerEdna.error("chatItem not found")
            }
        } catch (e: Exception) {
            LoggerEdna.error("subscribeToMessageSendSuccess ", e)
        }
    }
}
