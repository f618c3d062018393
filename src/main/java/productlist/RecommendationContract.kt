package productlist

import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo

/** The recommendations under a product list: loads them for an [ActivityStatus] and reports what the user sees and taps. */
interface RecommendationContract {
    fun onItemClicked(offer: OfferRepo, position: Int, sessionId: String?)
    fun onItemTitleShown(itemTitle: String)
    suspend fun getRecommendations(status: ActivityStatus): Result<List<OfferRepo>>
    fun onOfferReported(offer: OfferRepo, position: Int, sessionId: String?)
    fun onItemVisible(itemTitle: String, isVisible: Boolean, firstVisibilityCheck: Boolean)
}
