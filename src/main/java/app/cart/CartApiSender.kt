/*
 * Builds one request from the held items and sends it via the owner's cart API; getOrThrow throws
 * rather than returning a failure.
 */
package app.cart

import ru.sylalio.lanmenix.core.db.cart.models.CartItemDbModel
import ru.sylalio.lanmenix.core.network.cart.dto.CartRequestApi

class CartApiSender(
        private val owner: CartRepository2,
        private val items: List<CartItemDbModel>
) {
    suspend fun send(): Any {
        val request = CartRequestApi(items)
        return owner.cartApi.send(request).getOrThrow()
    }
}
