/*
 * Sealed payment state: three data objects for the initial, empty and error phases, and Content
 * holding every loaded payment field.
 */
package cart.payment.block

import app.payment.model.PaymentCardDto
import app.promo2.Cart

internal sealed interface PaymentState {

    data object Initial : PaymentState
    data object Empty : PaymentState
    data object Error : PaymentState
    /**
     * Identifies the selection by a code plus bindingId pair, the same pair the selection events
     * carry, and holds changeAmount as a String like the event value.
     */
    data class Content(
        val shortPayments: List<PaymentCardDto>,
        val mainPayments: List<PaymentCardDto>,
        val currentBindingId: String,
        val currentPaymentCode: String,
        val changeAmount: String,
        val isYandexPay: Boolean,
        val installment: Cart,
        val selectedInstallment: String,
        val isNotBnpl: Boolean
    ) : PaymentState
}
