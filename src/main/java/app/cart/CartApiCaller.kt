/*
 * Sends the given cart items as one request through the owner's cart API, returning the unwrapped
 * response or throwing.
 */
package app.cart

import ru.sylalio.lanmenix.core.db.cart.models.CartItemDbModel
import ru.sylalio.lanmenix.core.network.cart.dto.CartRequestApi

class CartApiCaller(
        private val owner: CartRepository2,
        private val items: List<CartItemDbModel>
) {
    suspend fun call(): Any {
        val requestApi = CartRequestApi(items)
        return owner.cartApi.send(requestApi).getOrThrow()
    }
}
