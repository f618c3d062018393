package cart.payment.block

import cart.payment.installment.InstallmentPaymentsUiModel

/**
 * Initial, Empty and Error carry no data, so only Content holds payment lists.
 */
internal sealed interface PaymentState {

    data object Initial : PaymentState
    data object Empty : PaymentState
    data object Error : PaymentState
    /**
     * Selection is kept as a code plus binding id pair; both are needed to identify the chosen
     * payment.
     */
    data class Content(
        val shortPayments: List<ShortPaymentItemUiModel>,
        val mainPayments: List<MainPaymentsUiModel>,
        val selectedPaymentCode: String,
        val selectedPaymentBindingId: String,
        val changeAmount: String,
        val changeVisible: Boolean,
        val installmentPayments: InstallmentPaymentsUiModel,
        val selectedTabId: String,
        val paymentMessageVisible: Boolean
    ) : PaymentState
}
