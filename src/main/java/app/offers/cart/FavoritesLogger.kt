package app.offers.cart

/** Reports a favourites action from the product-list presenters (AnalyticsFavouritesTracker sends it). */
interface FavoritesLogger {
    fun logFavourites()
}
