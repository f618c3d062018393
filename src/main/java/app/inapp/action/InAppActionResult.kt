/*
 * Carries an in-app action's outcome: redirect, payload, dismissal flag and an optional completion
 * callback.
 */
package app.inapp.action

data class InAppActionResult(
    val redirectUrl: String,
    val payload: String,
    val shouldDismiss: Boolean,
    val onCompleted: (() -> Unit)? = null,
)
