/*
 * Reports an order_make event with a single parameter whose key is chosen by the online payment
 * state and whose value is the given quantity.
 */
package analytics.events4

import analytics2.EventLogging
import app.named.NamedItem

class OrderMakeEvent(
    private val quantity: Int,
    private val type: OnlinePaymentState,
) : NamedItem, app.analytics4.AnalyticsEvent, EventLogging {
    private val eventName = "order_make"

    override val name: String
        get() = eventName

    /**
     * Built once at construction by a when used as an expression, so a new OnlinePaymentState
     * constant needs a branch here. For example, PAID_ONLINE with quantity 2 gives
     * {paid_online=2}.
     */
    override val params: Map<String, Any> = when (type) {
        OnlinePaymentState.PAID_ONLINE -> mutableMapOf(
            "paid_online" to quantity
        )
        OnlinePaymentState.UNPAID_ONLINE -> mutableMapOf(
            "unpaid_online" to quantity
        )
        OnlinePaymentState.PAYMENT_CHANGE -> mutableMapOf(
            "payment_change" to quantity
        )
        OnlinePaymentState.CANCEL_PAYMENT -> mutableMapOf(
            "cancel_payment" to quantity
        )
        OnlinePaymentState.CANCEL_UNPAID_ORDER -> mutableMapOf(
            "cancel_unpaid_order" to quantity
        )
    }
}
