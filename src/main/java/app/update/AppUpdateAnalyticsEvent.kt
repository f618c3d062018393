/*
 * Immutable analytics event pairing an event name with its data map.
 */
package app.update

import analytics.AnalyticsEventBase

internal data class AppUpdateAnalyticsEvent(
    override val eventName: String,
    override val eventData: Map<String, Any?>
) : AnalyticsEventBase()
