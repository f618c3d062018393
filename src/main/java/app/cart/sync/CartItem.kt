package app.cart.sync

/** One cart line to sync: amount 0 removes it; restore marks a line that may be put back. */
data class CartItem(
    val intervalId: String?,
    val offerId: String?,
    val amount: Int,
    val restore: Boolean,
)
