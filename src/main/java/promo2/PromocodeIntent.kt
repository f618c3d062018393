package promo2

/** What the cart's promo-code block sends its model (app.cart.promo.PromoCodeViewModel). */
sealed interface PromocodeIntent {
    data class Apply(val code: String) : PromocodeIntent

    data object Clear : PromocodeIntent

    data class InputChanged(val text: String) : PromocodeIntent

    /** Removes the applied code again (the cart is recalculated without it). */
    data object Retry : PromocodeIntent

    /** Replaces the applied code with [code]. */
    data class Submit(val code: String) : PromocodeIntent
}
