/*
 * Records a backend delivery status against the stored message, then updates the messenger's
 * queues for that user message. It first links the correlation id to the backend message id. It
 * then updates the state and looks the item up by whichever id is present. The status collector
 * calls it on the IO dispatcher.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.core.models.MessageStatus
import edna.chatcenter.core.models.UserPhrase
import edna.chatcenter.core.transport.websocketGate.responses.Status

internal suspend fun backgroundStatusTask(controller: ChatController, status: Status) {
    controller.database.setOrUpdateMessageId(status.correlationId, status.messageId)
    var item: ChatItem? = null
    // When a backend message id is present, both the state update and the lookup use it; otherwise
    // both use the correlation id.
    if (status.messageId != null) {
        controller.database.setStateOfUserPhraseByBackendMessageId(status.messageId, status.status)
        item = controller.database.getChatItemByBackendMessageId(status.messageId)
    } else {
        controller.database.setStateOfUserPhraseByCorrelationId(
                status.correlationId,
                status.status
        )
        item = controller.database.getChatItemByCorrelationId(status.correlationId)
    }

    if (item is UserPhrase) {
        // Statuses ordered after FAILED remove the phrase from the send queue, and FAILED adds it
        // to the resend queue; statuses ordered before FAILED change no queue.
        if (status.status > MessageStatus.FAILED) {
            controller.messenger.removeUserMessageFromQueue(item)
        } else if (status.status == MessageStatus.FAILED) {
            controller.messenger.addMsgToResendQueue(item)
        }
    }
}
