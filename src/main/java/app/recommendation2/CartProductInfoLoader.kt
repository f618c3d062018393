package app.recommendation2

/** The cart button kinds as the analytics label them. */
enum class CartProductInfoLoader(private val label: String) {
    ADD("add"),
    PLUS("plus"),
    MINUS("minus"),
    REMOVE("remove");

    fun value(): String = label
}
