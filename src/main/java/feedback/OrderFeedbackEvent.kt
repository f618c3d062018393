package feedback

import analytics2.EventLogging
import app.named.NamedItem

/** The order feedback screen was opened from the order details. */
class OrderFeedbackEvent : NamedItem, app.analytics4.AnalyticsEvent, EventLogging {
    override val name: String = "order_feedback"

    override val params: Map<String, Any> = emptyMap()
}
