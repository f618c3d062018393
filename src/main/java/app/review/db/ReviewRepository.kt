package app.review.db

import ru.sylalio.lanmenix.core.db.review.models.ReviewDbModel
import ru.sylalio.lanmenix.core.db.review.models.ReviewLikeDbModel

class ReviewRepository(
    private val reviewDao: ReviewDao,
): BaseOfferListUseCase {

    override suspend fun insertLike(review: ReviewLikeDbModel) {
        reviewDao.insertLike(review)
    }

    override suspend fun getLikes(ean: String, user: String, text: String) = reviewDao.getLikes(
        ean, user, text
    )

    /**
     * All rows whose id is in the array are removed; an empty array removes nothing.
     */
    override suspend fun deleteByIds(ids: Array<Int>) = reviewDao.deleteByIds(ids)
    override suspend fun updateUser(ean: String, oldUser: String, newUser: String) {
        reviewDao.updateUser(ean, oldUser, newUser)
    }

    override suspend fun deleteAllOffers() {
        // Likes are cleared before reviews, so any like that points at a review goes first.
        reviewDao.deleteLikes()
        reviewDao.deleteReviews()
    }

    override suspend fun replaceReviews(reviews: List<ReviewDbModel>, ean: String) {
        // Every review is stored under the given ean, whatever ean it arrived with.
        val updatedReviews = reviews.map { it.copy(ean = ean) }
        reviewDao.replaceReviews(updatedReviews)
    }
}
