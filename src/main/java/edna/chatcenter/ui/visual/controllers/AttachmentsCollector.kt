/*
 * Passes each emitted attachment list to the chat controller, or hands it to the messenger when
 * history has not yet loaded since start.
 */
package edna.chatcenter.ui.visual.controllers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.FlowCollector
import edna.chatcenter.core.transport.models.Attachment

internal class AttachmentsCollector(
        private val scope: CoroutineScope,
        private val controller: ChatController,
): FlowCollector<List<Attachment>> {
    override suspend fun emit(value: List<Attachment>) {
        if (!scope.isActive) {
            return
        }
        // Before history has loaded, the list is kept and shown only after history arrives.
        if (controller.isHistoryLoadedAfterStart()) {
            controller.updateAttachments(value)
        } else {
            controller.messenger.keepAttachmentsUpdateToShowAfterHistory(value)
        }
    }
}
