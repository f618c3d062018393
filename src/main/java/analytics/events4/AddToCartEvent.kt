/*
 * Describes an add_to_cart analytics event for a catalogue offer. It flattens the offer's id,
 * name, price, STM flag and expiry flag into a parameter map keyed with items.* names. The map
 * also carries quantity, recipe type, source, button type and interaction flag.
 */
package analytics.events4

import analytics2.EventLogging
import analytics4.AnalyticsManager
import app.named.NamedItem
import ru.sylalio.lanmenix.core.common.model.ButtonType
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.model.enums.Source

class AddToCartEvent(
    private val quantity: Int,
    private val recipeType: String,
    private val offer: OfferRepo,
    private val isInteraction: Boolean,
    private val buttonType: ButtonType,
    private val source: Source,
) : NamedItem, app.analytics4.AnalyticsEvent, EventLogging {
    override val name = "add_to_cart"

    /**
     * A getter, so the map is rebuilt on every read and takes the offer's fields and
     * AnalyticsManager's currency code as they are at that moment.
     */
    override val params
        get() = mapOf(
            "items.item_id" to offer.id,
            "items.item_name" to offer.name,
            "items.price" to offer.price,
            "items.quantity" to quantity,
            "currency" to AnalyticsManager.currency.currencyCode,
            "recipe_type" to recipeType,
            "item_added_from" to source,
            "is_interaction" to isInteraction,
            "item_is_stm" to offer.isSTM,
            "button_type" to buttonType,
            "item_is_expired" to offer.isShelfLifeExpired,
        )

    override fun isVisible(): Boolean = false
}
