/*
 * Copies the status from the server's feedback submission response into a FeedbackResponse; map
 * delegates to mapFeedbackResponse.
 */
package app.mapper4

import app.order.postcheckout.feedback.FeedbackResponse
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.order.dto.postchecout.feedback.PostCheckoutFeedbackResponseApi

internal class PostCheckoutFeedbackResponseNetworkMapper: NetworkRepoMapper<FeedbackResponse, PostCheckoutFeedbackResponseApi> {

    fun mapFeedbackResponse(networkModel: PostCheckoutFeedbackResponseApi): FeedbackResponse {
        return FeedbackResponse(
            status = networkModel.status,
        )
    }

    override fun map(model: PostCheckoutFeedbackResponseApi): FeedbackResponse {
        return mapFeedbackResponse(model)
    }
}
