package app.offer.details

import to0.ProductFilter

/**
 * Immutable state; defaults give an empty, collapsed list filtered by ProductFilter.NEW.
 */
data class ReviewState(
    val totalCount: Int = 0,
    val reviews: List<WordReview> = emptyList(),
    val currentReviewFilter: ProductFilter = ProductFilter.NEW,
    val reviewsByFilter: Map<ProductFilter, List<WordReview>> = emptyMap(),
    val isExpand: Boolean = false
)
