/*
 * Builds the view_cart analytics payload from a cart snapshot, a revenue figure and a source
 * screen. Each per-item parameter is a list in cart order, so index i across item_is_in_stock and
 * the items.* lists describes one item.
 */
package analytics.events4

import analytics2.EventLogging
import app.analytics4.AnalyticsEvent
import app.cart.api.CartItemRepo
import app.named.NamedItem
import ru.sylalio.lanmenix.core.model.enums.Source

/**
 * view_cart analytics event: cart contents, revenue and the screen it was opened from.
 */
class ViewCartEvent(
    private val cartItems: List<CartItemRepo>,
    private val revenue: Double,
    private val source: Source,
) : NamedItem, AnalyticsEvent, EventLogging {

    override fun isVisible(): Boolean = false

    override val name: String
        get() = "view_cart"

    /**
     * Recomputed on every read; an empty cart gives is_empty_cart true and an empty list for each
     * per-item key.
     */
    override val params: Map<String, Any?>
        get() = mapOf(
            "is_empty_cart" to cartItems.isEmpty(),
            "item_is_in_stock" to cartItems.map { it.available },
            "revenue" to revenue,
            "items.item_id" to cartItems.map { it.offerId },
            "items.item_name" to cartItems.map { it.name },
            "items.quantity" to cartItems.map { it.quantity },
            "items.price" to cartItems.map { it.price },
            "source" to source.screen,
        )
}
