/*
 * Refreshes the chat's user input state whenever the collected flow emits, ignoring the emitted
 * Boolean, but only while the view is started, the controller is active and the scope is alive.
 */
package edna.chatcenter.ui.visual.controllers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

internal class AttachAudioFilesCollector(
    private val chatController: ChatController,
    private val scope: CoroutineScope,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (!chatController.isViewStarted() || !chatController.isControllerActive || !scope.isActive) {
            return
        }

        chatController.refreshUserInputState()
    }
}
