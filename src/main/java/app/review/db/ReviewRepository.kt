/*
 * Implements BaseOfferListUseCase as a thin layer over ReviewDao. Both getReviews and loadReviews
 * read from the DAO, since loadReviews only forwards to getReviews. Writes and deletes go straight
 * to the DAO.
 */
package app.review.db

import ru.sylalio.lanmenix.core.db.review.models.ReviewDbModel
import ru.sylalio.lanmenix.core.db.review.models.ReviewLikeDbModel

class ReviewRepository(
    private val reviewDao: ReviewDao,
): BaseOfferListUseCase {

    override suspend fun insertLike(review: ReviewLikeDbModel) {
        reviewDao.insertLike(review)
    }

    override suspend fun getReviewLikes(ids: Array<Int>) = reviewDao.getLikesByIds(ids)

    override suspend fun getReviews(ean: String, sort: String, order: String) = reviewDao.getReviews(
        ean, sort, order
    )

    override suspend fun loadReviews(ean: String, sort: String, order: String) = getReviews(ean, sort, order)

    override suspend fun clearReviews(productEan: String, sortField: String, status: String) {
        reviewDao.deleteReviews(productEan, sortField, status)
    }

    /**
     * Clears likes first, then reviews, so both tables end up empty.
     */
    override suspend fun deleteAllOffers() {
        reviewDao.deleteAllLikes()
        reviewDao.deleteAllReviews()
    }

    override suspend fun saveReviews(reviews: List<ReviewDbModel>, ean: String) {
        // Every review is stamped with the given ean before insert, replacing any value it
        // carried. For example, a review holding "" saved with ean "123" is stored under "123".
        val updatedReviews = reviews.map { it.copy(ean = ean) }
        reviewDao.insertReviews(updatedReviews)
    }
}
