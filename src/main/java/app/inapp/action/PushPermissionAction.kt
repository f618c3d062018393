/*
 * Handles a push-permission click by always asking for dismissal and forwarding the payload with
 * no redirect. It hides the container only when the caller runs onCompleted.
 */
package app.inapp.action

import app.deeplink4.ContainerHolder
import logging.Logger

internal class PushPermissionAction(
    private val payload: String,
) : InAppAction {
    private fun shouldDismiss(): Boolean = true

    override fun execute(container: ContainerHolder?): InAppActionResult {
        Logger.d(this, "In-app for push activation was clicked")
        return InAppActionResult(
            redirectUrl = "",
            payload = payload,
            shouldDismiss = shouldDismiss(),
            onCompleted = { container?.hide() },
        )
    }
}
