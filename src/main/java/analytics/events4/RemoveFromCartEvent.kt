/*
 * Reports removal of cart items as one remove_from_cart event. The item list becomes parallel
 * lists of ids, names, quantities, prices and availability, plus the source's screen.
 */
package analytics.events4

import analytics2.EventLogging
import app.cart.api.CartItemRepo
import app.named.NamedItem
import ru.sylalio.lanmenix.core.common.model.ButtonType
import ru.sylalio.lanmenix.core.model.enums.Source

class RemoveFromCartEvent(
    private val cartItems: List<CartItemRepo>,
    private val source: Source = Source.DEFAULT,
    private val buttonType: ButtonType? = null,
) : NamedItem, app.analytics4.AnalyticsEvent, EventLogging {
    override val name = "remove_from_cart"

    override val params: Map<String, Any>
        get() {
            // All five lists map the same cartItems in order, so index i in each describes the
            // same item. An empty list gives empty lists and is_empty_cart true.
            val items = cartItems.map { it.offerId }
            val itemsName = cartItems.map { it.name }
            val itemQuantity = cartItems.map { it.quantity }
            val itemPrice = cartItems.map { it.price }
            val cartIsAvailable = cartItems.map { it.available }

            return mutableMapOf<String, Any>(
                "is_empty_cart" to cartItems.isEmpty(),
                "item_is_in_stock" to cartIsAvailable,
                "items.item_id" to items,
                "items.item_name" to itemsName,
                "items.quantity" to itemQuantity,
                "items.price" to itemPrice,
                "source" to source.screen,
            ).apply {
                // The key is added only when a button type was given; the default null leaves it
                // out.
                buttonType?.let { put("button_type", it) }
            }
        }

    override fun isVisible(): Boolean = false
}
