/*
 * Builds a search-results analytics event whose name and parameters are fixed by its
 * SerpEventType. init runs the type's branch once and fills a private map, which params hands out
 * as a copy. name lowercases the type's label, and isVisible hides both product-click types.
 */
package search.analytics

import app.analytics4.AnalyticsEvent
import analytics2.EventLogging
import app.named.NamedItem

class SearchEvent(
    private val type: SerpEventType,
    private val query: String = "",
    private val count: Int = -1,
    private val itemId: Int = -1,
    private val scrollPosition: Int = -1,
    private val isStm: Boolean = false,
    private val isVmt: Boolean = false,
    private val isIsg: Boolean = false
) : AnalyticsEvent, EventLogging, NamedItem {

    /**
     * Filled once in init, never changed after, and read only through params.
     */
    private val paramsMap: Map<String, Any>

    /**
     * toMap builds a new map on each read, so callers can't change the event's stored parameters.
     */
    override val params: Map<String, Any>
        get() = paramsMap.toMap()

    init {
        val mutableMap = mutableMapOf<String, Any>()

        // Each type writes one key, except the two product clicks, which write four; a field the
        // type reads but the caller didn't pass goes in at its default, such as -1. E.g. COUNT
        // with count = 12 gives {serp_count=12}.
        when (type) {
            SerpEventType.PRODUCT_CLICK_SERP,
            SerpEventType.PRODUCT_CLICK -> {
                mutableMap["product_click_serp"] = itemId
                mutableMap["item_is_stm"] = isStm
                mutableMap["item_is_vmt"] = isVmt
                mutableMap["item_is_isg"] = isIsg
            }

            SerpEventType.ZERO_SEARCH -> mutableMap["zero_search_results"] = query
            SerpEventType.SUCCESS -> mutableMap["serp_success"] = query
            SerpEventType.UNSUCCESSFUL -> mutableMap["serp_unsuccessful"] = query
            SerpEventType.OUT_OF_STOCK -> mutableMap["serp_out_of_stock"] = query
            SerpEventType.ZERO_SEARCH_RESULT_SUGGEST -> mutableMap["zero_search_results_suggest"] = query
            SerpEventType.COUNT -> mutableMap["serp_count"] = count
            SerpEventType.ANALOG -> mutableMap["analog"] = itemId
            SerpEventType.NOTIFY_SEARCH -> mutableMap["notify_search"] = itemId
            SerpEventType.SCROLLING -> mutableMap["serp_scrolling"] = scrollPosition
            SerpEventType.BUTTON_BUY -> mutableMap["Button_Buy"] = itemId
            SerpEventType.BUTTON_BUY_MORE -> mutableMap["button_buy_more"] = itemId
        }

        paramsMap = mutableMap
    }

    enum class SerpEventType(val label: String) {
        PRODUCT_CLICK_SERP("SERP_PRODUCT_CLICK_SERP"),
        PRODUCT_CLICK("SERP"),
        ZERO_SEARCH("SERP"),
        SUCCESS("SERP"),
        COUNT("SERP"),
        ANALOG("SERP"),
        NOTIFY_SEARCH("SERP"),
        SCROLLING("SERP"),
        BUTTON_BUY("SERP"),
        BUTTON_BUY_MORE("SERP"),
        UNSUCCESSFUL("SERP"),
        OUT_OF_STOCK("SERP"),
        ZERO_SEARCH_RESULT_SUGGEST("SERP")
    }

    /**
     * PRODUCT_CLICK_SERP yields "serp_product_click_serp"; every other type yields "serp".
     */
    override val name: String
        get() = type.label.lowercase()

    // Product clicks are never visible; every other type falls back to the interface default
    override fun isVisible(): Boolean =
        type != SerpEventType.PRODUCT_CLICK && type != SerpEventType.PRODUCT_CLICK_SERP &&
            super<NamedItem>.isVisible()

    companion object
}
