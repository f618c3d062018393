package offers

import app.recommendation2.RecommendationSlot

/** Supplies offers to a screen; a Loader shows a recommendation slot and loads its offers. */
interface OfferProvider {
    interface Loader : OfferProvider {
        fun show(slot: RecommendationSlot)
        suspend fun loadOffers()
        suspend fun loadOffersFor(skus: List<String>)
    }
}
