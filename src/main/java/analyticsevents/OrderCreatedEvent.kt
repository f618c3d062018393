package analyticsevents

import app.analytics4.AnalyticsEvent

/** An order was placed that needs no online payment step. */
class OrderCreatedEvent(private val orderId: Int) : AnalyticsEvent {
    override val name: String get() = "order_created"

    override val params: Map<String, Any?> get() = mapOf("order_id" to orderId)
}
