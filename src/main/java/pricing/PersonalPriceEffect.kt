package pricing

/** One-off effects of the personal-price sheet. */
sealed interface PersonalPriceEffect {

    data object Close : PersonalPriceEffect
}
