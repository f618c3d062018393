/*
 * Describes one search suggestion as an analytics event. The event name is built from the
 * suggestion type's string value, and the parameters carry the suggestion's name, its position and
 * the query that was typed.
 */
package app.analytics3

import analytics2.EventLogging
import app.analytics4.AnalyticsEvent
import app.named.NamedItem

class SearchSuggestion(
    private val suggestType: SuggestType,
    private val suggestName: String,
    private val position: Int,
    private val searchQuery: String
) : NamedItem, AnalyticsEvent, EventLogging {
    private var selected = false

    /**
     * For example, OFFER_ADV gives the name "search_suggest_offer_adv".
     */
    override val name: String
        get() = "search_suggest_" + suggestType.value

    override val params: Map<String, Any>
        get() = mapOf(
            "suggest_name" to suggestName,
            "suggest_position" to position + 1,
            "search_query" to searchQuery
        )

    override fun isVisible(): Boolean {
        return selected
    }

    enum class SuggestType(val value: String) {
        STRING("suggest"),
        OFFER("offer"),
        OFFER_ADV("offer_adv"),
        HISTORY("history"),
        POPULAR("popular"),
        CATALOGUE("catalogue");
    }
}
