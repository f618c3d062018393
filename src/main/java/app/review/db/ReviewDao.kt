/*
 * Declares the review cache's table calls. They insert reviews and likes, read reviews by ean,
 * sort and order, and read likes by ids. They delete all likes, all reviews, or one ean's reviews.
 */
package app.review.db

import ru.sylalio.lanmenix.core.db.review.models.ReviewDbModel
import ru.sylalio.lanmenix.core.db.review.models.ReviewLikeDbModel

/** Room DAO; ReviewDao_Impl implements it. */
interface ReviewDao {
    suspend fun insertReviews(reviews: List<ReviewDbModel>)

    suspend fun insertLike(model: ReviewLikeDbModel)

    suspend fun getReviews(ean: String, sort: String, order: String): List<ReviewDbModel>

    suspend fun getLikesByIds(ids: Array<Int>): List<ReviewLikeDbModel>

    suspend fun deleteAllLikes()

    suspend fun deleteAllReviews()

    suspend fun deleteReviews(ean: String, sort: String, order: String)
}
