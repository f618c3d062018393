/*
 * Reacts to each campaign message reply by reloading chat history after a delay. The reply content
 * itself is not used, and nothing is done once the scope is no longer active.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.models.CampaignMessage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

internal class CampaignMessageReplyCollector(
    private val scope: CoroutineScope,
    private val chatController: ChatController,
) : FlowCollector<CampaignMessage> {

    override suspend fun emit(value: CampaignMessage) {
        if (!scope.isActive) {
            return
        }

        try {
            // Waits one second before reloading history; cancellation during the delay is passed on,
            // other errors are logged.
            delay(1000L)
            // History is reloaded only if the chat is ready after the wait. Otherwise the reply is
            // dropped without a retry.
            if (chatController.isChatReady()) {
                chatController.loadHistory()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LoggerEdna.error("subscribeToCampaignMessageReplySuccess ", e)
        }
    }
}
