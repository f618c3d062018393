/*
 * Finds the stored chat item whose backend message ID matches the status, or null if none matches.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.core.transport.websocketGate.responses.Status

internal suspend fun sentStatusResult(
    controller: ChatController,
    status: Status
): ChatItem? = controller.database.getChatItemByBackendMessageId(status.messageId)
