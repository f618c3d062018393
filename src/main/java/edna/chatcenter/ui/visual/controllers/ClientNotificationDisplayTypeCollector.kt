/*
 * Forwards each emitted notification display type to the controller's fragment, dropping values
 * once the view has stopped, the controller is inactive or the owning scope is cancelled.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.models.ClientNotificationDisplayType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

internal class ClientNotificationDisplayTypeCollector(
    private val controller: ChatController,
    private val scope: CoroutineScope,
) : FlowCollector<ClientNotificationDisplayType> {
    override suspend fun emit(value: ClientNotificationDisplayType) {
        if (!controller.isViewStarted ||
            !controller.isControllerActive ||
            !scope.isActive
        ) {
            return
        }
        // If the fragment reference has been cleared, the value is silently dropped.
        controller.fragment?.get()?.setClientNotificationDisplayType(value)
    }
}
