package app.mapper4

import feedback.FeedbackRequest
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.order.dto.postchecout.feedback.PostCheckoutFeedbackRequestApi

/**
 * Builds the feedback request DTO; the repo orderId is sent as orderApiId and every other field is
 * copied unchanged.
 */
internal class PostCheckoutFeedbackRequestNetworkMapper: RepoNetworkMapper<RepoModel, NetworkModel> {

    fun mapFeedbackRequest(data: FeedbackRequest) = PostCheckoutFeedbackRequestApi(
        orderApiId = data.orderId,
        comment = data.comment,
        reasonIds = data.reasonIds,
        rating = data.rating,
        contentType = data.contentType,
    )

    /**
     * The model must be a FeedbackRequest, or the cast throws.
     */
    override fun mapDto(model: RepoModel): NetworkModel {
        return mapFeedbackRequest(model as FeedbackRequest)
    }
}
