package app.cart.model2

/**
 * Defaults give a delayed cart with no informers and empty texts.
 */
data class CartInfo(
    val delayed: Boolean = true,
    val checkboxDisabledText: String = "",
    val informers: List<Informer2> = listOf(),
    val notification: String = ""
)
