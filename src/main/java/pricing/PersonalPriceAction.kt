package pricing

/** What the personal-price sheet asks its model: show the prices it was opened with, or close. */
sealed interface PersonalPriceAction {

    data class PriceLoaded(
        val personalPrice: Double,
        val priceBeforeDiscount: Double,
        val discount: Int,
        val sBonuses: Int,
    ) : PersonalPriceAction

    data object TapClose : PersonalPriceAction
}
