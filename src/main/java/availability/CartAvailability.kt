package availability

import app.cart.model.CartItem

/** Whether the cart still holds what the user last saw (CartAvailabilityChecker, bound in RepoCartStartupModule). */
interface CartAvailability {
    suspend fun checkAvailability(currentCartStateSnapshot: List<CartItem>): Boolean
}
