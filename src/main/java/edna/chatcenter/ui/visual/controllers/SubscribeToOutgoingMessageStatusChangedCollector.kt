/*
 * Applies a batch of outgoing-message statuses in list order. Each status is written through
 * backgroundStatusTask on the IO dispatcher, and then SentStatusAction reports it on the main
 * context.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.extensions.withMainContext
import edna.chatcenter.core.transport.websocketGate.responses.Status
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

internal class SubscribeToOutgoingMessageStatusChangedCollector(
        private val scope: CoroutineScope,
        private val controller: ChatController
) : FlowCollector<List<Status>> {

    override suspend fun emit(value: List<Status>) {
        if(scope.isActive.not()) return
        if(controller.isControllerActive.not()) return

        // Each write is awaited before its report and before the next status, so database and UI
        // follow list order; await rethrows any exception thrown by the task.
        value.forEach { status ->
            // Store the status in the background, then report it on the main thread
            scope.async(Dispatchers.IO) {
                backgroundStatusTask(controller, status)
            }.await()
            withMainContext(
                    SentStatusAction(controller, status)
            )
        }
    }
}
