package app.cart.sync

/** The cart lines to send in one sync. */
data class SyncRequest(
    val forCart: List<CartItem>,
)
