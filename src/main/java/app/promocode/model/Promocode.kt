package app.promocode.model

/** A promo code's state: applied or not, with the texts shown for it and for a refusal. */
data class Promocode(
    val status: Boolean = false,
    val title: String = "",
    val text: String = "",
    val banTitle: String = "",
    val banText: String = "",
)
