package app.cart.promo.model

/** What the user does in the cart's promo code block. */
sealed interface PromoEvent {
    data object Clear : PromoEvent
    data class InputChanged(val code: String) : PromoEvent
    data class Apply(val code: String) : PromoEvent
    data class Refresh(val code: String) : PromoEvent
    data object Delete : PromoEvent
}
