package analytics

import analytics3.ParamPair
import analytics4.AnalyticsManager

/**
 * The promotions list's analytics events: opened (from a link or not, with how many promotions),
 * loaded (first group and total), a promotion or the search tapped, scrolled up and closed at a
 * position.
 */
class PromoListAnalyticsLogger(private val analytics: AnalyticsManager) {

    private fun track(event: String, vararg params: Pair<String, Any>) {
        analytics.trackCategoryEvent(event, params.map { ParamPair(it.first, it.second) }.toTypedArray())
    }

    fun logScreenOpened(isFromDeeplink: Boolean, totalSize: Int) =
        track("promo_list_opened", "deeplink" to isFromDeeplink, "count" to totalSize)

    fun logPromosLoaded(firstGroupSize: Int, totalSize: Int) =
        track("promo_list_loaded", "first_group" to firstGroupSize, "count" to totalSize)

    fun logPromoClick(promoId: String) = track("promo_list_click", "id" to promoId)

    fun logSearchClick() = track("promo_list_search")

    fun logScreenClosed(snippetPosition: Int, firstGroupSize: Int, totalSize: Int) =
        track("promo_list_closed", "position" to snippetPosition, "first_group" to firstGroupSize, "count" to totalSize)

    fun logScrolledUp(snippetPosition: Int, firstGroupSize: Int, totalSize: Int) =
        track("promo_list_scrolled_up", "position" to snippetPosition, "first_group" to firstGroupSize, "count" to totalSize)
}
