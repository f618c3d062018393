/*
 * Immutable review state whose defaults give zero count, no reviews, the NEW filter, no lists per
 * filter, and not expanded.
 */
package app.offer.details

import app.product.filter.ProductFilter
import ru.sylalio.lanmenix.core.data.catalogue.model.ReviewRepo

data class ReviewState(
    val totalCount: Int = 0,
    val reviews: List<ReviewRepo> = emptyList(),
    val currentReviewFilter: ProductFilter = ProductFilter.NEW,
    val reviewsByFilter: Map<ProductFilter, List<ReviewRepo>> = emptyMap(),
    val isExpand: Boolean = false
) {
    /**
     * A getter with no backing field, so items always returns the current reviews list.
     */
    val items: List<ReviewRepo> get() = reviews
}
