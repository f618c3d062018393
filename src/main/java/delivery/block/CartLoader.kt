package delivery.block

import address2.Address
import app.cart.pricing.CartCommonInteractor
import app.cart.pricing.CartResult
import valvabex.ValvabexRepository

/**
 * Загрузчик корзины
 *
 */
class CartLoader(
    private val repoValvabex: ValvabexRepository,
    private val commonInteractor: CartCommonInteractor,
) {
    private var cachedCart: Address? = null
    private var lastSelection: CartResult? = null

    suspend fun loadCart(cartId: String, refresh: Boolean): Address? {
        var selection = commonInteractor.state.value.cartResult
        // Reloads on forced refresh, a different cart id, or a changed pricing result; with no
        // cached cart the id compares as "" against cartId.
        if (refresh || (cachedCart?.id ?: "") != cartId || selection != lastSelection) {
            // A failed fetch stores null, so the next call with the same id refetches.
            cachedCart = repoValvabex.getCart(cartId).getOrNull()
            lastSelection = selection
        }
        return cachedCart
    }
}
