package tracking

import analytics.AnalyticsEvent
import ru.sylalio.lanmenix.core.model.enums.Source

/** The legacy product card's brand block was shown: the offer, its price and base price, and the screen. */
open class ProductEvent(
    private val source: Source,
    private val id: Int,
    private val offerName: String,
    private val price: Double,
    private val basePrice: Double,
) : AnalyticsEvent {
    override val name: String
        get() = "product_brand_view"

    override val params: Map<String, Any?>
        get() = mapOf("screen" to source.screen, "id" to id, "name" to offerName, "price" to price, "base_price" to basePrice)
}

/** The legacy product card's offer was shared (once per card): the same fields as [ProductEvent]. */
class ProductEventExtra(
    source: Source,
    id: Int,
    offerName: String,
    price: Double,
    basePrice: Double,
) : ProductEvent(source, id, offerName, price, basePrice) {
    override val name: String
        get() = "product_share"
}
