package app.cart.model2

/** The analogues line of an offer card: shown or not, how many analogues and from which price. */
data class AnalogsState(
    val isVisible: Boolean = false,
    val count: Int = 0,
    val minPrice: Double = 0.0,
)
