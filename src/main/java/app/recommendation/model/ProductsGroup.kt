package app.recommendation.model

import app.cart.api.CartRecommendationProduct

/** One group of recommended products. */
data class ProductsGroup(
    val groupId: String = "",
    val items: List<CartRecommendationProduct> = emptyList(),
)
