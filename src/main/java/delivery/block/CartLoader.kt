/*
 * Caches one fetched address, refetching on refresh, a different id, or a changed pricing
 * selection since the last fetch.
 */
package delivery.block

import address2.AddressRepo
import app.cart.pricing.CartCommonInteractor
import app.cart.pricing.CartResult
import app.flow4.ValvabexRepository

/**
 * Загрузчик корзины
 *
 */
class CartLoader(
    private val repoValvabex: ValvabexRepository,
    private val commonInteractor: CartCommonInteractor,
) {
    private var cachedCart: AddressRepo? = null
    private var lastSelection: CartResult? = null

    suspend fun loadCart(cartId: String, refresh: Boolean): AddressRepo? {
        var selection = commonInteractor.cartResultFlow.value.cartResult
        // A null cache compares as an empty id, so any non-empty cartId forces a fetch.
        if (refresh || (cachedCart?.id ?: "") != cartId || selection != lastSelection) {
            cachedCart = repoValvabex.getAddress(cartId).getOrNull()
            lastSelection = selection
        }
        return cachedCart
    }
}
