/*
 * Declares the review network calls: posting a review with text, rating, product id and two extra
 * strings, sending a SendReviewApi with a token, liking or disliking a review by id, and reporting
 * abuse with a ReviewAbuseApi body.
 */
package review.network;

import ru.sylalio.lanmenix.core.network.review.dto.ReviewAbuseApi;
import ru.sylalio.lanmenix.core.network.review.dto.SendReviewApi;

import um.b_2;

// Suspend functions: the last parameter is the continuation.
public interface ReviewService {

    Object postReview(
            String text,
            int rate,
            int productId,
            String dignity,
            String remark,
            b_2 continuation);

    Object sendReview(
            String token,
            SendReviewApi sendReviewApi,
            b_2 continuation);

    Object likeReview(
            int reviewId,
            b_2 continuation);

    Object dislikeReview(
            int reviewId,
            b_2 continuation);

    Object reportAbuse(
            int reviewId,
            ReviewAbuseApi reviewAbuseApi,
            b_2 continuation);
}
