package trackingevents

import analytics.events4.AnalyticsEvent

/** The user has seen the analytics opt-out choice (sign-in SDK account linking). */
class ReportOptOutEvent : AnalyticsEvent {
    override val name: String get() = "report_opt_out"
    override val params: Map<String, Any?> get() = emptyMap()
}

/** The user switched analytics tracking on. */
class TrackingEnabledEvent : AnalyticsEvent {
    override val name: String get() = "tracking_enabled"
    override val params: Map<String, Any?> get() = emptyMap()
}

/** The user switched analytics tracking off. */
class TrackingDisabledEvent : AnalyticsEvent {
    override val name: String get() = "tracking_disabled"
    override val params: Map<String, Any?> get() = emptyMap()
}
