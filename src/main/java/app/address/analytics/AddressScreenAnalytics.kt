package app.address.analytics

import analytics4.AnalyticsManager
import app.analytics4.AppMetricaReporter
import analytics3.ParamPair
import app.named.AnalyticsTracker

class AddressScreenAnalytics(
    private val analytics: AnalyticsManager
) {

    /**
     * Sends "address_screen_shown" with the page name, skipping the two listed trackers and
     * attaching meta data.
     */
    fun trackPageShown(page: String) {
        analytics.trackCategoryEvent(
            name = "address_screen_shown",
            params = arrayOf(ParamPair("page", page)),
            exclude = listOf(
                AnalyticsTracker::class,
                AppMetricaReporter::class
            ),
            withMeta = true
        )
    }
}
