/*
 * Builds the same add_to_cart event from separate id, name and price values instead of an offer
 * object, so it carries no recipe type, interaction, STM or expiry parameters.
 */
package analytics.events4

import analytics2.EventLogging
import analytics4.AnalyticsManager
import app.named.NamedItem
import ru.sylalio.lanmenix.core.common.model.ButtonType
import ru.sylalio.lanmenix.core.model.enums.Source

class AddToCartItemEvent(
    private val offerId: String,
    private val quantity: Int,
    private val itemName: String,
    private val price: Double,
    private val buttonType: ButtonType,
    private val source: Source,
) : NamedItem, app.analytics4.AnalyticsEvent, EventLogging {
    override val name = "add_to_cart"

    /**
     * Rebuilt on each read, so the currency code comes from AnalyticsManager at read time, not at
     * construction.
     */
    override val params
        get() = mapOf(
            "items.item_id" to offerId,
            "items.item_name" to itemName,
            "items.price" to price,
            "items.quantity" to quantity,
            "currency" to AnalyticsManager.currency.currencyCode,
            "item_added_from" to source,
            "button_type" to buttonType,
        )

    override fun isVisible(): Boolean = false
}
