/*
 * Navigation destinations as one interface, each nested type carrying the ids its target needs.
 */
package app.payment3

interface OpenEvent {
    data class OpenOrder(val orderId: Int) : OpenEvent
    data object OpenCart : OpenEvent
    data object OpenCatalog : OpenEvent
    data object OpenRefund : OpenEvent
    data class OpenOffer(val offerId: Int) : OpenEvent
    data class OpenCheckout(
        val orderId: Int,
        val paymentLink: String,
    ) : OpenEvent

    data class OpenEvaluate(
        val orderId: Int,
        val userId: String,
        val selectedIndex: Int,
    ) : OpenEvent

    /**
     * Lets subclasses expose orderId abstractly so order-based destinations can be handled
     * together.
     */
    abstract class OrderOpenEvent : OpenEvent {
        abstract val orderId: Int
    }
}
