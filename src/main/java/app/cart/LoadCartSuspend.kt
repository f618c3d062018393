/*
 * Posts the items as a CartRequestApi; getOrThrow turns a failed Result into an exception for the
 * caller's retry and catch.
 */
package app.cart

import ru.sylalio.lanmenix.core.network.cart.dto.CartRequestApi
import ru.sylalio.lanmenix.core.network.cart.dto.CartResponseApi
import ru.sylalio.lanmenix.core.network.cart.dto.PostCartItemApi

internal class LoadCartSuspend(
    private val cart: CartRepository2,
    private val items: List<PostCartItemApi>,
) {
    suspend operator fun invoke(): CartResponseApi {
        val request = CartRequestApi(items)
        return api(cart).loadCart(request).getOrThrow()
    }
}
