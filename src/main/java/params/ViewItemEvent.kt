package params

import analytics.Analytics
import analytics.AnalyticsEvent
import ru.sylalio.lanmenix.core.data.model.offer.OfferRepo
import ru.sylalio.lanmenix.core.model.enums.Source

/** An e-commerce event about one offer (the legacy product card's first view of its offer), from the screen that opened it. */
class ViewItemEvent(
    private val event: Analytics.EcommerceEventType,
    private val offer: OfferRepo,
    private val fromScreen: Source,
) : AnalyticsEvent {
    override val name: String
        get() = event.eventName

    override val params: Map<String, Any?>
        get() = mapOf("item_id" to offer.id, "item_name" to offer.name, "price" to offer.price, "from_screen" to fromScreen.screen)
}
