/*
 * Personal and regular prices with their discounts and bonuses, all zero and tooltip hidden until
 * filled.
 */
package app.offer.details

data class PersonalPriceState(
    val personalPrice: Double = 0.0,
    val personalDiscount: Int = 0,
    val price: Double = 0.0,
    val oldPrice: Double = 0.0,
    val discount: Int = 0,
    val sBonuses: Int = 0,
    val sBonusesByOffer: Int = 0,
    val needToShowTooltip: Boolean = false,
)
