/*
 * Analytics event for activating the subscription payment toggle, passing the given payment type
 * unchanged as its only parameter.
 */
package subscription.analytics

import app.analytics4.AnalyticsEvent
import app.named.NamedItem

class PaymentToggleActivatedEvent(
    private val paymentType: String,
) : NamedItem, AnalyticsEvent {
    override val name: String
        get() = "product_sub_toogle_activated"

    override val params: Map<String, Any>
        get() = mapOf("payment_type" to paymentType)

    override fun isVisible(): Boolean = false
}
