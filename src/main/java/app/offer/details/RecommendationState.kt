/*
 * Recommendation data with its event slot, which stays null unless set.
 */
package app.offer.details

import app.specialoffers.state.RecommendationData
import app.recommendation2.RecommendationSlot

data class RecommendationState(
    val data: RecommendationData = RecommendationData(),
    val neonEventName: RecommendationSlot? = null,
)
