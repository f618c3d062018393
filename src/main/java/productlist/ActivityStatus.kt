package productlist

/**
 * What a product list asks its recommendations for (app.recommendation.offer.RecommendationPresenter):
 * the list's own lifecycle states, or an offer or EAN, in stock or out of stock, given by [value].
 */
sealed interface ActivityStatus {
    data object Idle : ActivityStatus
    data object Loading : ActivityStatus
    data object Empty : ActivityStatus
    data object Failed : ActivityStatus
    data object Cancelled : ActivityStatus
    data object Paused : ActivityStatus
    data object Resumed : ActivityStatus
    data object Finished : ActivityStatus
    data class ActiveOffer(val value: String) : ActivityStatus
    data class OfferOutStock(val value: String) : ActivityStatus
    data class ActiveEan(val value: String) : ActivityStatus
    data class OutStockEan(val value: String) : ActivityStatus
}
