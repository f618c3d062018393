package analytics4

import analytics.events4.AnalyticsEvent
import analytics3.AnalyticsV1Event
import analytics3.EcommerceEvent
import session.SessionSettings

/** One analytics sink (AppMetrica, AppsFlyer ...) that AnalyticsManager hands its events to. */
interface AnalyticsTracker {

    fun canHandle(event: AnalyticsEvent): Boolean

    fun reportParamsEvent(event: AnalyticsEvent, isAuthorized: Int)

    fun reportSimpleEvent(event: AnalyticsV1Event, isAuthorized: Int)

    fun reportEcommerceEvent(ecommerceEvent: EcommerceEvent, isAuthorized: Int)

    /** Called with each new session settings value; trackers that keep user properties override it. */
    fun onSessionSettingsChanged(settings: SessionSettings) {}
}
