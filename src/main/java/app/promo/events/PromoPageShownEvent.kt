/*
 * Describes the non-unique promo_page_shown analytics event, with the promo name and id sent as
 * action_name and action_id.
 */
package app.promo.events

import app.analytics4.AnalyticsEvent
import analytics2.EventLogging
import app.named.NamedItem

class PromoPageShownEvent(
    private val promoName: String,
    private val id: String,
    private val snippetPosition: Int? = null
) : NamedItem, AnalyticsEvent, EventLogging {

    override val isUnique: Boolean
        get() = false

    override val name: String
        get() = "promo_page_shown"

    override val params: Map<String, Any?>
        get() = buildParams()

    /**
     * The snippet_position key is left out entirely when no position is given, rather than sent
     * with a null value, so PromoPageShownEvent("x", "1") yields two params.
     */
    private fun buildParams(): Map<String, Any?> {
        if (snippetPosition == null) {
            return mapOf(
                "action_name" to promoName,
                "action_id" to id
            )
        }
        return mapOf(
            "action_name" to promoName,
            "action_id" to id,
            "snippet_position" to snippetPosition
        )
    }
}
