package analytics.bdui

import events.AnalyticsEvent
import metrics.MetricsEvent
import reporting.ReportableEvent
import tracking.TrackableEvent

/**
 * Banner click on a server-driven screen; params pair the screen's JSON source URL with the tapped
 * banner URL.
 */
class BannerClickEvent(
    private val jsonUrl: String,
    private val url: String
) : AnalyticsEvent, TrackableEvent, ReportableEvent, MetricsEvent {
    /**
     * Always false, so this event is switched off wherever isEnabled is checked.
     */
    override fun isEnabled(): Boolean = false

    override val name: String get() = "bdui_screen_banner_click"
    override val params
        get() = mapOf(
            "json_url" to jsonUrl,
            "banner_url" to url,
        )
}
