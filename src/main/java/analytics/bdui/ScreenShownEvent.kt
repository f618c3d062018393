package analytics.bdui

import analytics2.EventLogging
import app.analytics4.AnalyticsEvent
import app.named.NamedItem

/**
 * Screen shown event, identified only by the JSON URL of the screen.
 */
class ScreenShownEvent(
    private val jsonUrl: String
) : NamedItem, AnalyticsEvent, EventLogging {
    /**
     * Always false; the event stays off wherever isVisible is checked.
     */
    override fun isVisible(): Boolean = false

    override val name: String get() = "bdui_screen_shown"
    override val params
        get() = mapOf(
            "json_url" to jsonUrl
        )
}
