/*
 * Holds one price snapshot as an immutable value; its defaults give zero prices and an empty
 * disclaimer.
 */
package pricing

/**
 * discount and sBonuses are whole numbers, unlike both prices.
 */
data class PriceState(
    val personalPrice: Double = 0.0,
    val priceBeforeDiscount: Double = 0.0,
    val discount: Int = 0,
    val sBonuses: Int = 0,
    val disclaimer: String = "",
) {
    // Printed under the short name "State".
    override fun toString(): String =
        "State(personalPrice=" + personalPrice + ", priceBeforeDiscount=" + priceBeforeDiscount +
            ", discount=" + discount + ", sBonuses=" + sBonuses + ", disclaimer=" + disclaimer + ")"
}
