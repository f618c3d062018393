/*
 * Implements FavoritesLogger by sending an immediate analytics event in the favourites category,
 * carrying a single product parameter pair.
 */
package app.offers.cart

import analytics4.AnalyticsManager
import analytics3.ParamPair

class AnalyticsFavouritesTracker(private val analytics: AnalyticsManager) : FavoritesLogger {

    override fun logFavourites() {
        analytics.trackCategoryEvent(category = "favourites", args = arrayOf(ParamPair("product")), isImmediate = true)
    }
}
