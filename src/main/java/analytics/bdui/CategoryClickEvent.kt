package analytics.bdui

import events.AnalyticsEvent
import metrics.MetricsEvent
import reporting.ReportableEvent
import tracking.TrackableEvent

/**
 * Category click event; params carry the screen JSON URL and the category title.
 */
class CategoryClickEvent(
    private val jsonUrl: String,
    private val title: String
) : AnalyticsEvent, TrackableEvent, ReportableEvent, MetricsEvent {
    /**
     * Always false, so this event is switched off wherever isEnabled is checked.
     */
    override fun isEnabled(): Boolean = false

    override val name: String get() = "bdui_screen_category_click"
    override val params
        get() = mapOf(
            "json_url" to jsonUrl,
            "category_name" to title
        )
}
