package events

import analytics.AnalyticsEvent

/** The account sync screen was shown. */
class ScreenViewEvent : AnalyticsEvent {
    override val name: String = "sync_account_screen_view"
    override val params: Map<String, Any?> = emptyMap()
}

/** The sync button was tapped with the marketing consent on. */
class EnabledClickEvent : AnalyticsEvent {
    override val name: String = "sync_account_click"
    override val params: Map<String, Any?> = mapOf("marketing" to true)
}

/** The sync button was tapped with the marketing consent off. */
class DisabledClickEvent : AnalyticsEvent {
    override val name: String = "sync_account_click"
    override val params: Map<String, Any?> = mapOf("marketing" to false)
}
