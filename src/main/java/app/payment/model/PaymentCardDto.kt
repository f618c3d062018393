package app.payment.model

/** One payment method (or saved card, by bindingId) of an order draft. */
data class PaymentCardDto(
    val code: String = "",
    val bindingId: String = "",
    val name: String = "",
    val available: Boolean = false,
    val message: String = "",
    val links: List<PaymentLink> = emptyList(),
    val icon: String = "",
    val iconColor: String = "",
    val tooltip: String = "",
    val type: PaymentType = PaymentType.OFFLINE,
    val blockType: PaymentBlockType = PaymentBlockType.SHORT,
    val additional: String = "",
    val bonuses: List<String> = emptyList(),
    val changeAllowed: Boolean = false,
)
