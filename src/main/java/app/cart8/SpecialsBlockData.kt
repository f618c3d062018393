/*
 * Pairs recommendation state with a flag for the add-to-order block.
 */
package app.cart8

import app.specialoffers.state.RecommendationData

data class SpecialsBlockData(
    val specialState: RecommendationData = RecommendationData(),
    val isAddToOrderBlockAvailable: Boolean = false
)
