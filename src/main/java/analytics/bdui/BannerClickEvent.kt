package analytics.bdui

import analytics2.EventLogging
import app.analytics4.AnalyticsEvent
import app.named.NamedItem

/**
 * Banner click on a server-driven screen; params pair the screen's JSON source URL with the tapped
 * banner URL.
 */
class BannerClickEvent(
    private val jsonUrl: String,
    private val url: String
) : NamedItem, AnalyticsEvent, EventLogging {
    /**
     * Always false, so this event is switched off wherever isVisible is checked.
     */
    override fun isVisible(): Boolean = false

    override val name: String get() = "bdui_screen_banner_click"
    override val params
        get() = mapOf(
            "json_url" to jsonUrl,
            "banner_url" to url,
        )
}
