package analytics.bdui

import analytics2.EventLogging
import app.analytics4.AnalyticsEvent
import app.named.NamedItem

/**
 * Screen error event, identified only by the JSON URL of the failing screen.
 */
class ScreenErrorEvent(
    private val jsonUrl: String
) : NamedItem, AnalyticsEvent, EventLogging {
    /**
     * Always false; the event stays off wherever isVisible is checked.
     */
    override fun isVisible(): Boolean = false

    override val name: String get() = "bdui_screen_error"
    override val params
        get() = mapOf(
            "json_url" to jsonUrl
        )
}
