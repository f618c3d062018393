/*
 * Reports a pay_page event recording one payment web view step: opening, going back, failing or a
 * successful payment.
 */
package analytics.events4

import analytics2.EventLogging
import app.named.NamedItem

/**
 * Событие pay_page
 */

class PayPageEvent(
    private val type: WebViewEvent,
) : NamedItem, app.analytics4.AnalyticsEvent, EventLogging {
    private val eventName = "pay_page"

    override val name: String
        get() = eventName

    /**
     * Only the key carries information: each branch maps its step name to an empty string, and the
     * map is fixed at construction.
     */
    override val params: Map<String, Any> = when (type) {
        WebViewEvent.WEBVIEW_OPEN -> mutableMapOf(
            "webview_open" to ""
        )
        WebViewEvent.WEBVIEW_BACK -> mutableMapOf(
            "webview_back" to ""
        )
        WebViewEvent.WEBVIEW_FAIL -> mutableMapOf(
            "webview_fail" to ""
        )
        WebViewEvent.PAY_SUCCESS -> mutableMapOf(
            "pay_success" to ""
        )
    }
}
