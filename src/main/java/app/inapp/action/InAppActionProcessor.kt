/*
 * Turns an image layer's click action into an InAppAction and runs it, returning an
 * InAppActionResult. buildAction picks the concrete action by subtype, and runAction executes it
 * inside e_2.a.b together with the empty dismissing result.
 */
package app.inapp.action

import app.deeplink4.ContainerHolder
import cloud.galvenor.mobile_sdk.inapp.domain.models.Layer
import cloud.galvenor.mobile_sdk.utils.e_2

class InAppActionProcessor {

    var callback: ContainerHolder? = null

    /**
     * The when has no else branch, so a new Action subtype fails to compile until it gets a case
     * here.
     */
    private fun buildAction(
        action: Layer.ImageLayer.Action,
    ): InAppAction = when (action) {
        is Layer.ImageLayer.Action.RedirectUrlAction -> RedirectUrlAction(
            url = action.url,
            payload = action.payload,
        )
        is Layer.ImageLayer.Action.PushPermissionAction -> PushPermissionAction(action.payload)
    }

    // Falls back to a dismissing empty result if running the action fails.
    fun runAction(actionLayer: Layer.ImageLayer.Action, container: ContainerHolder?): InAppActionResult = e_2.a.b(
        InAppActionResult(
            redirectUrl = "",
            payload = "",
            shouldDismiss = true,
        )
    ) {
        buildAction(actionLayer).execute(container)
    }
}
