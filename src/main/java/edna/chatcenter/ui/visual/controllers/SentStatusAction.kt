/*
 * A block handed to withMainContext that passes one status to the controller's sentStatus; the
 * scope it receives is not used.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.transport.websocketGate.responses.Status
import kotlinx.coroutines.CoroutineScope

internal class SentStatusAction(
    private val controller: ChatController,
    private val status: Status
) : (CoroutineScope) -> Unit {
    override fun invoke(mainScope: CoroutineScope) {
        controller.sentStatus(status)
    }
}
