/*
 * For each emitted message id, marks that message read in the controller's database and refreshes
 * the global unread count, skipping values once the controller or scope is inactive.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.controllers.UnreadMessagesController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

internal class IncomingMessageReadCollector(
    private val controller: ChatController,
    private val scope: CoroutineScope,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (!controller.isControllerActive ||
            !scope.isActive
        ) {
            return
        }
        controller.database.setMessageWasRead(value)
        // Runs after the database write so the refreshed count includes the new read flag.
        UnreadMessagesController.refreshUnreadMessagesCount()
    }
}
