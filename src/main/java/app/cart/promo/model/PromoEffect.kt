package app.cart.promo.model

/** One-off messages of the cart's promo code block. */
sealed interface PromoEffect {
    data class Error(val title: String, val message: String) : PromoEffect
    data class Success(val title: String, val message: String) : PromoEffect
    data object Reset : PromoEffect
}
