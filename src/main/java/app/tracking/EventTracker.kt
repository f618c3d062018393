package app.tracking

import app.analytics.AnalyticsSession

/** Records that a screen showed one of its sections. */
object EventTracker {
    fun track(session: AnalyticsSession, section: String) = session.add(section)
}
