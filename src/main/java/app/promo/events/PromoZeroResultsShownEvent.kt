/*
 * Describes the non-unique promo_zero_results_shown analytics event, sending the promo name and id
 * under action_name and action_id, the same keys the page-shown event uses.
 */
package app.promo.events

import app.analytics4.AnalyticsEvent
import analytics2.EventLogging
import app.named.NamedItem

class PromoZeroResultsShownEvent(
    private val promoName: String,
    private val id: String,
) : NamedItem, AnalyticsEvent, EventLogging {

    override val isUnique: Boolean
        get() = false

    override val name: String
        get() = "promo_zero_results_shown"

    override val params: Map<String, Any?>
        get() = mapOf(
            "action_name" to promoName,
            "action_id" to id
        )
}
