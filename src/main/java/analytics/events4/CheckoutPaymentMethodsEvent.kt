/*
 * Reports the payment methods offered at checkout as one comma-joined string of display names. The
 * online flag picks both the event name and whether methods that are not online are dropped.
 */
package analytics.events4

import analytics2.EventLogging
import app.named.NamedItem
import app.order.repo.PaymentTabTitle
import ru.sylalio.lanmenix.core.model.enums.DeliveryType

class CheckoutPaymentMethodsEvent(
    private val payments: List<PaymentTabTitle>,
    private val deliveryType: DeliveryType,
    private val online: Boolean = false
) : NamedItem, app.analytics4.AnalyticsEvent, EventLogging {
    override val name = if (online) "choose_payment_type_online_available" else "checkout_payment_methods_available"

    /**
     * Evaluated once at construction, after the constructor properties it reads are set. An empty
     * payments list gives an empty string.
     */
    override val params = mapOf(
        "payment_methods" to joinPaymentMethodNames()
    )

    private fun joinPaymentMethodNames(): String {
        val names = payments
            .filter { if (online) it.isOnline() else true }
            .map { it.getDisplayName(deliveryType) }
        return names.joinToString(",")
    }

    override fun isVisible(): Boolean = false
}
