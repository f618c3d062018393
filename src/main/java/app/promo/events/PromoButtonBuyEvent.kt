/*
 * Describes the promo_button_buy analytics event, with isUnique false and params carrying the
 * action type, item id and snippet position, rebuilt on each read of params.
 */
package app.promo.events

import app.analytics4.AnalyticsEvent
import analytics2.EventLogging
import app.named.NamedItem

class PromoButtonBuyEvent(
    private val actionType: String,
    private val id: String,
    private val snippetPosition: Int
) : NamedItem, AnalyticsEvent, EventLogging {

    override val isUnique: Boolean
        get() = false

    override val name: String
        get() = "promo_button_buy"

    override val params: Map<String, Any?>
        get() = mapOf(
            "action_type" to actionType,
            "item_id" to id,
            "snippet_position" to snippetPosition
        )
}
