/*
 * Holds one timeline point: its numeric label, display date and paid flag.
 */
package designsystem.installment

data class PaymentPointUiModel(
    val id: Int,
    val date: String,
    val alreadyPaid: Boolean
)
