/*
 * Analytics event for a successful subscription, carrying only the revenue as
 * subscription_revenue, with isVisible returning false.
 */
package subscription.analytics

import app.analytics4.AnalyticsEvent
import app.named.NamedItem

class SubscriptionSuccessEvent(
    private val revenue: Float,
) : NamedItem, AnalyticsEvent {
    override val name: String
        get() = "product_sub_successful"

    override fun isVisible(): Boolean = false

    override val params: Map<String, Any>
        get() = mapOf("subscription_revenue" to revenue)
}
