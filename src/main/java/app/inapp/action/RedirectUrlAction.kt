/*
 * Reports a redirect click without touching the container.
 */
package app.inapp.action

import app.deeplink4.ContainerHolder

internal class RedirectUrlAction(
    private val url: String,
    private val payload: String,
) : InAppAction {
    /**
     * A blank url and a blank payload mean no dismissal, while a non-blank value in either gives
     * true.
     */
    private fun hasContent(): Boolean = url.isNotBlank() || payload.isNotBlank()

    override fun execute(container: ContainerHolder?): InAppActionResult = InAppActionResult(
        redirectUrl = url,
        payload = payload,
        shouldDismiss = hasContent(),
    )
}
