package analytics.bdui

import events.AnalyticsEvent
import metrics.MetricsEvent
import reporting.ReportableEvent
import tracking.TrackableEvent

/**
 * Screen error event, identified only by the JSON URL of the failing screen.
 */
class ScreenErrorEvent(
    private val jsonUrl: String
) : AnalyticsEvent, TrackableEvent, ReportableEvent, MetricsEvent {
    /**
     * Always false; the event stays off wherever isEnabled is checked.
     */
    override fun isEnabled(): Boolean = false

    override val name: String get() = "bdui_screen_error"
    override val params
        get() = mapOf(
            "json_url" to jsonUrl
        )
}
