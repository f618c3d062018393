/*
 * Describes the non-unique promo_item_clicked analytics event, whose params map the action type,
 * item id and snippet position under the same keys as the buy-button event.
 */
package app.promo.events

import app.analytics4.AnalyticsEvent
import analytics2.EventLogging
import app.named.NamedItem

class PromoItemClickedEvent(
    private val actionType: String,
    private val id: String,
    private val snippetPosition: Int
) : NamedItem, AnalyticsEvent, EventLogging {

    override val isUnique: Boolean
        get() = false

    override val name: String
        get() = "promo_item_clicked"

    override val params: Map<String, Any?>
        get() = mapOf(
            "action_type" to actionType,
            "item_id" to id,
            "snippet_position" to snippetPosition
        )
}
