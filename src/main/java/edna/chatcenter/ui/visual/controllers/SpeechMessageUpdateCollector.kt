/*
 * Persists each speech message update, then shows the stored chat item for it in the started chat
 * view. Nothing happens while the controller or scope is inactive.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.extensions.withMainContext
import edna.chatcenter.core.models.SpeechMessageUpdate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

internal class SpeechMessageUpdateCollector(
    private val chatController: ChatController,
    private val scope: CoroutineScope,
) : FlowCollector<SpeechMessageUpdate> {

    override suspend fun emit(value: SpeechMessageUpdate) {
        if (!chatController.isControllerActive || !scope.isActive) {
            return
        }

        // Saving before the lookup lets the fetched chat item reflect this update.
        chatController.database.saveSpeechMessageUpdate(value)
        // The lookup uses the update's uuid as the correlation id. If no item is found, the raw
        // update is added to the view instead.
        val chatItem = chatController.database.getChatItemByCorrelationId(value.uuid)

        // The view-started check runs inside withMainContext, so it reflects the state at the time
        // the item is added.
        withMainContext {
            if (chatController.isViewStarted()) {
                chatController.fragment
                    ?.get()
                    ?.addChatItem(chatItem ?: value)
            }
        }
    }
}
