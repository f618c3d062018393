package analytics.bdui

import events.AnalyticsEvent
import metrics.MetricsEvent
import reporting.ReportableEvent
import tracking.TrackableEvent

/**
 * Button click event; params carry the screen JSON URL, the button title and its route.
 */
class ButtonClickEvent(
    private val jsonUrl: String,
    private val title: String,
    private val route: String
) : AnalyticsEvent, TrackableEvent, ReportableEvent, MetricsEvent {
    /**
     * Always false, so this event is switched off wherever isEnabled is checked.
     */
    override fun isEnabled(): Boolean = false

    override val name: String get() = "bdui_screen_button_click"
    override val params
        get() = mapOf(
            "json_url" to jsonUrl,
            "button_name" to title,
            "button_route" to route,
        )
}
