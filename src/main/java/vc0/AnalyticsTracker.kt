package vc0

import analytics.Analytics
import analytics.events4.AnalyticsEvent
import params.AnalyticsParam

/** Sends a screen's analytics events through the app's [Analytics]. */
class AnalyticsTracker(private val analytics: Analytics) {
    fun track(event: AnalyticsEvent) {
        val params = event.params.map { AnalyticsParam(it.key, it.value?.toString().orEmpty()) }
        analytics.sendEvent(event.name, *params.toTypedArray())
    }
}
