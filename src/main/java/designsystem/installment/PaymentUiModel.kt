/*
 * Describes one month tab and the payment points behind it.
 */
package designsystem.installment

data class PaymentUiModel(
    val id: String,
    val points: List<PaymentPointUiModel>,
    val tabTitle: PaymentTabTitle,
    val selected: Boolean
)
