/*
 * Wraps an analytics sink and forwards each call unchanged, running afterDismiss only after
 * setUserId has been passed on.
 */
package app.deeplink4

internal class DismissingCallback(
    private val callback: AnalyticsSink,
    private val afterDismiss: () -> Unit,
) : AnalyticsSink {

    override fun logEvent(
        id: String,
        redirectUrl: String,
        payload: String,
    ) {
        callback.logEvent(id, redirectUrl, payload)
    }

    override fun setUserId(id: String) {
        callback.setUserId(id)
        afterDismiss()
    }
}
