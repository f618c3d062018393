/*
 * Turns an opt-out report or a tracking on/off change into exactly one analytics event, sent
 * through the injected AnalyticsManager.
 */
package app.secret.analytics

import analytics4.AnalyticsManager
import trackingevents.ReportOptOutEvent
import trackingevents.TrackingDisabledEvent
import trackingevents.TrackingEnabledEvent

class AnalyticsToggle(
    private val analytics: AnalyticsManager
) {
    fun reportOptOut() {
        analytics.trackEvent(ReportOptOutEvent())
    }

    fun setTrackingEnabled(isEnabled: Boolean) {
        // True sends the enabled event and false the disabled one.
        analytics.trackEvent(
            if (isEnabled) TrackingEnabledEvent() else TrackingDisabledEvent()
        )
    }

}
