package review.network

import ru.sylalio.lanmenix.core.network.dto.SendReviewApi
import ru.sylalio.lanmenix.core.network.review.dto.ReviewAbuseApi
import ru.sylalio.lanmenix.core.network.review.dto.ReviewApi

/**
 * The reviews API that RepoCatalogueImpl calls (implemented by ReviewRepositoryImpl): a page of a
 * product's reviews, posting a review, likes and dislikes, abuse reports. Failures come back
 * inside Result.
 */
interface ReviewService {

    suspend fun submitReview(reviewId: String?, offset: Int, limit: Int, sort: String?, order: String?): Result<List<ReviewApi>>

    suspend fun sendReview(reviewId: String?, api: SendReviewApi?): Result<Unit>

    suspend fun likeReview(reviewId: Int): Result<Unit>

    suspend fun dislikeReview(reviewId: Int): Result<Unit>

    suspend fun reportReviewAbuse(reviewId: Int, api: ReviewAbuseApi?): Result<Unit>
}
