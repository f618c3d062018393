/*
 * Screen state for payment choices; a null cardAgreementChecked hides the agreement checkbox.
 */
package delivery.checkout

import app.order.repo.PaymentTypeEnum2

data class PaymentFullViewState(
    val cashPayments: List<PaymentInfo> = emptyList(),
    val onlinePayments: List<PaymentInfo> = emptyList(),
    val bankIconsEnabled: Boolean = false,
    val selected: PaymentTypeEnum2? = null,
    val cardAgreementChecked: Boolean? = null,
)
