/*
 * Reports that an address screen page was displayed by sending one category event to the injected
 * analytics manager, with the page name as its only parameter.
 */
package app.address.analytics

import analytics4.AnalyticsManager
import analytics3.ParamPair

class AddressScreenAnalytics(
    private val analytics: AnalyticsManager
) {

    /**
     * Sends "address_screen_shown" with the page name.
     */
    fun trackPageShown(page: String) {
        analytics.trackCategoryEvent(
            category = "address_screen_shown",
            args = arrayOf(ParamPair("page", page)),
        )
    }
}
