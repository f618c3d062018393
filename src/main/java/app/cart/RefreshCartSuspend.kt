/*
 * Bundles the arguments of updateCartItems into one object so the update can be run later as a
 * single suspend call. Only the cartItems of the response are forwarded.
 */
package app.cart

import app.cart.model.CartItem
import ru.sylalio.lanmenix.core.common.model.ButtonType
import ru.sylalio.lanmenix.core.db.cart.models.CartItemDbModel
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.metabase.EventSource
import ru.sylalio.lanmenix.core.network.cart.dto.CartResponseApi
import ru.sylalio.lanmenix.core.network.cart.dto.PostCartItemApi
import kotlin.Pair

internal class RefreshCartSuspend(
    private val cart: CartRepository2,
    private val items: List<PostCartItemApi>,
    private val dbItems: List<CartItemDbModel>,
    private val domainItems: List<CartItem>,
    private val response: CartResponseApi,
    private val extra: List<CartItem>,
    private val buttonType: ButtonType?,
    private val eventSource: EventSource,
    private val source: Source,
    private val pair: Pair<String, String>
) {
    suspend operator fun invoke() {
        updateCartItems(
            cart,
            items, dbItems, domainItems, response.cartItems, extra, buttonType,
            eventSource, source, pair
        )
    }
}
