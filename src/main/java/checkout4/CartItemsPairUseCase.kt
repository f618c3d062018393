package checkout4

import app.cart.CartRepository
import checkout.data.CartItemsPair

/**
 * UseCase, который делает юзкейсы, необходимые для обновления состояния корзины, и отдает их результат.
 */
class CartItemsPairUseCase(
    private val repoCart: CartRepository,
) {
    /**
     * @return текущий список товаров корзины
     * и список, загруженный из репозитория корзины
     */
    suspend operator fun invoke(): CartItemsPair {
        // cartItems is read before loadItems runs, so the first list holds the state from before
        // loading.
        return CartItemsPair(repoCart.getCartItems(), repoCart.loadCart().let { repoCart.getCartItems() })
    }
}
