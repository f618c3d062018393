package checkoutevents

/** One-off events of the checkout. */
sealed class CheckoutEvent {
    /** The order holds items that need a prescription the order lacks. */
    object RecipeError : CheckoutEvent()
}
