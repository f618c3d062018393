package app.review.db

import ru.sylalio.lanmenix.core.db.review.models.ReviewDbModel
import ru.sylalio.lanmenix.core.db.review.models.ReviewLikeDbModel

/**
 * The review cache the catalogue repository reads and writes: reviews per ean and sort/order,
 * and the user's likes per review id.
 */
interface BaseOfferListUseCase {
    suspend fun getReviews(ean: String, sort: String, order: String): List<ReviewDbModel>

    suspend fun loadReviews(ean: String, sort: String, order: String): List<ReviewDbModel>

    /** Stores the reviews under [ean], whatever ean they arrived with. */
    suspend fun saveReviews(reviews: List<ReviewDbModel>, ean: String)

    suspend fun clearReviews(productEan: String, sortField: String, status: String)

    suspend fun getReviewLikes(ids: Array<Int>): List<ReviewLikeDbModel>

    suspend fun insertLike(review: ReviewLikeDbModel)

    suspend fun deleteAllOffers()
}
