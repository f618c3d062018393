package analyticsevents

import app.analytics4.AnalyticsEvent

/** The order form was opened. */
class CheckoutOpenedEvent : AnalyticsEvent {
    override val name: String get() = "checkout_opened"

    override val params: Map<String, Any?> get() = emptyMap()
}
