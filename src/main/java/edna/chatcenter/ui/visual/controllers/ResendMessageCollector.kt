/*
 * Marks a message as SENDING in the fragment: the emitted string, which may be null, goes to
 * setMessageState, but only while the view is started and both controller and scope are active.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.models.MessageStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

private class ResendMessageCollector(private val controller: ChatController, private val scope: CoroutineScope) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        try {
            if (controller.isViewStarted() && controller.isControllerActive && scope.isActive) {
                controller.fragment?.get()?.setMessageState(value, null, MessageStatus.SENDING)
            }
        } catch (e: Throwable) {
            // Errors are logged and not rethrown, so collection continues.
            LoggerEdna.error(e)
        }
    }
}
