package analytics.bdui

import analytics2.EventLogging
import app.analytics4.AnalyticsEvent
import app.named.NamedItem

/**
 * Suggest click event; params carry the screen JSON URL and the suggestion title.
 */
class SuggestClickEvent(
    private val jsonUrl: String,
    private val title: String
) : NamedItem, AnalyticsEvent, EventLogging {
    /**
     * Always false, so this event is switched off wherever isVisible is checked.
     */
    override fun isVisible(): Boolean = false

    override val name: String get() = "bdui_screen_suggest_click"
    override val params
        get() = mapOf(
            "json_url" to jsonUrl,
            "suggest_name" to title
        )
}
