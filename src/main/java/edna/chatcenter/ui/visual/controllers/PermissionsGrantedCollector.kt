/*
 * Refreshes the fragment's record button state when an emitted Int code marks permissions as
 * granted, provided the view is started, the controller is active and the scope is alive.
 */
package edna.chatcenter.ui.visual.controllers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

private class PermissionsGrantedCollector(
    private val scope: CoroutineScope,
    private val controller: ChatController
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Only the exact code 204 counts as granted; any other value is ignored.
        val permissionsGranted = 204 == value
        if (scope.isActive && permissionsGranted && controller.isViewStarted() && controller.isControllerActive) {
            controller.fragment?.get()?.initRecordButtonState()
        }
    }
}
