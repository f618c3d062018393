/*
 * Thin wrapper that calls the cart network API's updateCartItems with the request and the retail
 * flag, and returns its Result as is for the caller to unwrap.
 */
package app.cart

import ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.post.UpdatedCartItemsApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.post.request.UpdatedCartItemsRequest

internal suspend fun updateCartItemsRequestBlock(
    cartSync: CartSync,
    updateCartItemsRequest: UpdatedCartItemsRequest,
    isRetail: Boolean
): Result<UpdatedCartItemsApi> {
    return cartSync.cartNetworkApi.updateCartItems(updateCartItemsRequest, isRetail)
}
