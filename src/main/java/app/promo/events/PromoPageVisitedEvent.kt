/*
 * Describes the non-unique promopage_visited analytics event, sending the promo name and id as
 * promo_name and promo_id rather than the action_ keys used by the shown events.
 */
package app.promo.events

import app.analytics4.AnalyticsEvent
import analytics2.EventLogging
import app.named.NamedItem

class PromoPageVisitedEvent(
    private val promoName: String,
    private val id: String,
) : NamedItem, AnalyticsEvent, EventLogging {

    override val isUnique: Boolean
        get() = false

    override val name: String
        get() = "promopage_visited"

    override val params: Map<String, Any?>
        get() = mapOf(
            "promo_name" to promoName,
            "promo_id" to id
        )
}
