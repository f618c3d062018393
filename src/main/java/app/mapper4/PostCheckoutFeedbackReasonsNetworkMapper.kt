/*
 * Maps the server's post-checkout feedback reasons into a PostCheckoutFeedbackReasonsSource, with
 * one FeedbackReason per orderMakeReasons entry in the same order. map delegates to mapReasons,
 * and an empty list gives an empty reasons list.
 */
package app.mapper4

import ru.sylalio.lanmenix.core.data.model.order.feedback.FeedbackReason
import app.order.postcheckout.feedback.PostCheckoutFeedbackReasonsSource
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.order.dto.postchecout.feedback.PostCheckoutFeedbackReasonItemApi
import ru.sylalio.lanmenix.core.network.order.dto.postchecout.feedback.PostCheckoutFeedbackReasonsApi

internal class PostCheckoutFeedbackReasonsNetworkMapper: NetworkRepoMapper<PostCheckoutFeedbackReasonsSource, PostCheckoutFeedbackReasonsApi> {

    /**
     * The reason's key is the text form of reasonId produced by toString, and the title is copied
     * unchanged.
     */
    private fun mapReasonItem(api: PostCheckoutFeedbackReasonItemApi) = FeedbackReason(
        key = api.reasonId.toString(),
        title = api.title,
    )

    fun mapReasons(networkModel: PostCheckoutFeedbackReasonsApi): PostCheckoutFeedbackReasonsSource {
        return PostCheckoutFeedbackReasonsSource(
            reasons = networkModel.orderMakeReasons.map {
                // The let only forwards the element to mapReasonItem.
                it.let { mapReasonItem(it) }
            }
        )
    }

    override fun map(model: PostCheckoutFeedbackReasonsApi): PostCheckoutFeedbackReasonsSource {
        return mapReasons(model)
    }
}
