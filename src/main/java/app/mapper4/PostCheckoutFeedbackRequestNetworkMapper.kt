package app.mapper4

import app.order.postcheckout.feedback.FeedbackRequest
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.order.dto.postchecout.feedback.PostCheckoutFeedbackRequestApi

/**
 * Builds the feedback request DTO; the rating is sent as mark, the reason ids as reasons, and every other field is
 * copied unchanged.
 */
internal class PostCheckoutFeedbackRequestNetworkMapper: RepoNetworkMapper<FeedbackRequest, PostCheckoutFeedbackRequestApi> {

    fun mapFeedbackRequest(data: FeedbackRequest) = PostCheckoutFeedbackRequestApi(
        orderId = data.orderId,
        comment = data.comment,
        reasons = data.reasonIds,
        mark = data.rating,
        feedback = data.contentType,
    )

    /**
     * The model must be a FeedbackRequest, or the cast throws.
     */
    override fun mapDto(model: FeedbackRequest): PostCheckoutFeedbackRequestApi {
        return mapFeedbackRequest(model)
    }
}
