package designsystem.installment

/**
 * The title of an installment month tab: [text] on the tab, and under the selected tab's
 * schedule its [amount] (per payment, when known), [label] and an optional [note].
 */
data class PaymentTabTitle(
    val text: String,
    val label: String = text,
    val amount: Int? = null,
    val note: String = "",
)
