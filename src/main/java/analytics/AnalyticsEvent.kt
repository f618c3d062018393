package analytics

import analytics.events4.LogEvent

/** An analytics event (name and params) that the in-app event log lists unless it says otherwise. */
interface AnalyticsEvent : app.analytics4.AnalyticsEvent, LogEvent {

    override val isVisible: Boolean get() = true
}
