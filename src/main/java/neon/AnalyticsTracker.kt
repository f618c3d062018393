package neon

/** The legacy product card's Neon events: cart and favourite changes of an offer, and the offers a page shows. */
class AnalyticsTracker(private val neon: NeonClient) {
    /** [previousPage] and [lastPage] as PageResolver formats them; the last page is the event's query. */
    fun sendCartEvent(ean: String, previousPage: String, lastPage: String, action: String) {
        neon.sendEanEvent(ean, lastPage, previousPage, action)
    }

    fun sendFavouriteEvent(ean: String, previousPage: String, lastPage: String, isFavourite: Boolean) {
        neon.sendEanEvent(ean, lastPage, previousPage, if (isFavourite) "favourite" else "unfavourite")
    }

    fun sendPageEvent(eans: List<String>, query: String, actions: String, id: Int?, eventType: String) {
        neon.sendOffers(eans, query, actions, id, eventType)
    }
}
