/*
 * Sends address-related analytics events through AnalyticsManager, with one fixed category event
 * per method; the screen-shown event goes only to two tracker classes and, like order delivery, is
 * sent immediately.
 */
package analytics.address

import analytics3.ParamPair
import analytics4.AnalyticsManager
import app.analytics4.AppMetricaReporter
import app.named.AnalyticsTracker

class AddressAnalytics(
    private val analytics: AnalyticsManager
) {
    fun trackWrongAddressViewed() {
        analytics.trackCategoryEvent("recipe_delivery_wrong_address_viewed")
    }

    fun trackAddressScreenShown(title: String) {
        analytics.trackCategoryEvent(
            "address_screen_shown",
            arrayOf(ParamPair("page", title)),
            includeOnlyTrackers = listOf(AppMetricaReporter::class, AnalyticsTracker::class),
            isImmediate = true,
        )
    }

    fun trackOrderDelivery() {
        // Passes a ParamPair built from a single string, with no separate value.
        analytics.trackCategoryEvent("order_delivery", arrayOf(ParamPair("history_address_add")), isImmediate = true)
    }
}
