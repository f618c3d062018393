package app.cart.state

import app.specialoffers.state.RecommendationData

/**
 * The add-to-order block stays unavailable until set to true explicitly.
 */
data class SpecialsBlockData constructor(
    // состояние блока спецпредложений
    val specialState: RecommendationData =
            RecommendationData(),
    // доступность блока добавления к заказу
    val isAddToOrderBlockAvailable: Boolean = false
)
