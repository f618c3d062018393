/*
 * Sends a review rating to the network and then saves the given rating locally. The flags on
 * reviewLike choose whether a like or a dislike request is sent. When neither flag is set, the
 * stored rating decides which request goes out.
 */
package ru.sylalio.lanmenix.core.data.catalogue

import ru.sylalio.lanmenix.core.data.catalogue.model.ReviewLikeRepo
import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapper
import ru.sylalio.lanmenix.core.db.review.models.ReviewLikeDbModel

internal suspend fun RepoCatalogueImpl.sendReviewLike(reviewLike: ReviewLikeRepo, isRateOpposite: Boolean) {
    val id = reviewLike.id
    if (reviewLike.isLike) {
        reviewNetworkClient.likeReview(id)
        // When isRateOpposite is true, the same request is sent a second time.
        if (isRateOpposite) reviewNetworkClient.likeReview(id)
    } else if (reviewLike.isDislike) {
        reviewNetworkClient.dislikeReview(id)
        if (isRateOpposite) reviewNetworkClient.dislikeReview(id)
    } else {
        // Neither like nor dislike: repeat the stored rating request for this review
        val likeDb = reviewDbClient.getReviewLikes(arrayOf(id)).firstOrNull()
        // With no stored row, no request is sent, yet the rating is still saved below.
        likeDb?.let { ld ->
            if (ld.isDislike) {
                reviewNetworkClient.likeReview(id)
            } else {
                reviewNetworkClient.dislikeReview(id)
            }
        }
    }
    val likeDbModel = mapperStrategy
        .getModelMapper<RepoDbMapper<ReviewLikeRepo, ReviewLikeDbModel>, ReviewLikeRepo, ReviewLikeDbModel>()
        .mapDb(reviewLike)
    reviewDbClient.saveReviewLike(likeDbModel)
}
