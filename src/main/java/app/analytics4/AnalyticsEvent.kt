package app.analytics4

/** The analytics event as most events name it; the trackers take it as analytics.events4.AnalyticsEvent. */
interface AnalyticsEvent : analytics.events4.AnalyticsEvent
