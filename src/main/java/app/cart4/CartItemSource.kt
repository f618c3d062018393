package app.cart4

import app.cart.sync.SyncRequest
import app.cart2.CartInitialRepo

/** Sends cart line changes for the MVP cart. */
interface CartItemSource {
    suspend fun buildCartItem(request: SyncRequest, items: CartInitialRepo)
}
