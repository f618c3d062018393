package analytics.bdui

import analytics2.EventLogging
import app.analytics4.AnalyticsEvent
import app.named.NamedItem

/**
 * Button click event; params carry the screen JSON URL, the button title and its route.
 */
class ButtonClickEvent(
    private val jsonUrl: String,
    private val title: String,
    private val route: String
) : NamedItem, AnalyticsEvent, EventLogging {
    /**
     * Always false, so this event is switched off wherever isVisible is checked.
     */
    override fun isVisible(): Boolean = false

    override val name: String get() = "bdui_screen_button_click"
    override val params
        get() = mapOf(
            "json_url" to jsonUrl,
            "button_name" to title,
            "button_route" to route,
        )
}
