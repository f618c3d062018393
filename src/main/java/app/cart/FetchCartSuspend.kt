/*
 * Loads the cart with loyalty data and, only on success, passes the response to saveCart; a
 * failure is returned unchanged.
 */
package app.cart

import ru.sylalio.lanmenix.core.network.cart.dto.CartAndLoyaltyRequestApi
import ru.sylalio.lanmenix.core.network.cart.dto.CartResponseApi

internal class FetchCartSuspend(
    private val cart: CartRepository2,
    private val request: CartAndLoyaltyRequestApi,
) {
    suspend operator fun invoke(): Result<CartResponseApi> {
        return api(cart).loadCartWithLoyalty(request).map { cartData ->
            saveCart(cart, cartData)
        }
    }
}
