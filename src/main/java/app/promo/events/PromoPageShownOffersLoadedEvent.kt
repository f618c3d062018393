/*
 * Describes the non-unique promo_page_shown_offers_loaded analytics event. actionName goes out
 * under the action_type key, beside action_id and the offers count, and params holds no null
 * values.
 */
package app.promo.events

import app.analytics4.AnalyticsEvent
import analytics2.EventLogging
import app.named.NamedItem

class PromoPageShownOffersLoadedEvent(
    private val actionName: String,
    private val id: String,
    private val offersCount: Int,
) : NamedItem, AnalyticsEvent, EventLogging {

    override val isUnique: Boolean
        get() = false

    override val name: String
        get() = "promo_page_shown_offers_loaded"

    override val params: Map<String, Any>
        get() = mapOf(
            "action_type" to actionName,
            "action_id" to id,
            "offers_count" to offersCount
        )
}
