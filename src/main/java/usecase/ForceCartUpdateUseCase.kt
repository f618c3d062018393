package usecase

import app.cart.CartRepository

/** Reloads the cart from the server, so what the checkout shows next is current. */
class ForceCartUpdateUseCase(
    private val repoCart: CartRepository,
) {
    suspend fun execute() = repoCart.refreshCart()
}
