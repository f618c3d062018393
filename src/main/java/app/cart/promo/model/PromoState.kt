package app.cart.promo.model

/** The cart's promo code block: nothing yet, a code being typed, a code applied, or a ban message. */
sealed interface PromoState {
    data object Idle : PromoState

    data class Input(
        val code: String,
        val applied: Boolean,
        val loading: Boolean,
    ) : PromoState

    data class Checking(
        val code: String,
        val loading: Boolean,
    ) : PromoState

    data class Banner(
        val title: String,
        val message: String,
    ) : PromoState
}
