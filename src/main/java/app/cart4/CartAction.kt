package app.cart4

/** A change the MVP cart's blocks ask of the cart screen. */
interface CartAction {
    /** Shows or hides the cart's loading state while a block works. */
    data class SetLoading(val isLoading: Boolean) : CartAction
}
