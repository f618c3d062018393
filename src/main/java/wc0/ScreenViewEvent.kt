/*
 * Carries a screen name as the event's screen_name parameter.
 */
package wc0

import analytics.events4.AnalyticsEvent

/** A screen was shown. */
class ScreenViewEvent(screenName: String) : AnalyticsEvent {
    override val name: String = "screen_view"
    override val params: Map<String, Any?> = mapOf("screen_name" to screenName)
}
