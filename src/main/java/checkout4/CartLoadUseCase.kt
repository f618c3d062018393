package checkout4

import app.cart.CartRepository

/**
 * UseCase для получения данных о корзине
 */
class CartLoadUseCase(
    private val repoCart: CartRepository,
) {
    /**
     * Errors from loadCart reach the caller unchanged; nothing is caught here.
     */
    suspend operator fun invoke() = repoCart.loadCart()
}
