/*
 * Closed set of payment events; because the interface is sealed, an exhaustive when over it must
 * handle all nine subtypes.
 */
package cart.payment.block

internal sealed interface PaymentEvent {

    data object OnUpdateClick : PaymentEvent
    data object OnSaveCardSwitch : PaymentEvent
    data class OnAdditionalClick(val additional: String) : PaymentEvent
    /**
     * Carries both the code and the bindingId plus the new checked flag, so a handler knows which
     * method changed and in which direction.
     */
    data class OnSelectedMainPaymentSwitch(
        val code: String,
        val bindingId: String,
        val checked: Boolean
    ) : PaymentEvent

    /**
     * Holds the entered value as an unparsed String.
     */
    data class OnChangeAmountChanged(val value: String) : PaymentEvent
    data class OnPaymentActionClick(val action: String) : PaymentEvent
    data class OnTabClick(val tabId: String) : PaymentEvent
    data class OnSelectShortPayment(val paymentCode: String, val bindingId: String) : PaymentEvent
    data object OnShowAllPaymentsClick : PaymentEvent
}
