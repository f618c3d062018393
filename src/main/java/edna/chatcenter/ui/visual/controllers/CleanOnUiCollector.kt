/*
 * Turns Boolean emissions into a full clean of the chat: only a true value triggers cleanAll(true,
 * false), and only while the controller is active and the scope is not cancelled.
 */
package edna.chatcenter.ui.visual.controllers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

private class CleanOnUiCollector(private val controller: ChatController, private val scope: CoroutineScope) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value && controller.isControllerActive && scope.isActive) {
            controller.cleanAll(true, false)
        }
    }
}
