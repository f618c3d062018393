/*
 * Optionally clears the cart on the server through retryCatching, then saves an empty item list
 * locally with EventSource.Other.
 */
package app.cart

import app.obmedor.retryCatching
import ru.sylalio.lanmenix.core.model.enums.metabase.EventSource

internal suspend fun clearCartFlow(
    clearRemote: Boolean,
    cartSync: CartSync,
    isRetail: Boolean,
) {
    if (clearRemote) {
        retryCatching {
            cartSync.cartNetworkApi.clearCart(isRetail)
        }
    }
    cartSync.saveCartItems(emptyList(), eventSource = EventSource.Other)

}
