/*
 * Converts network feedback reasons into the repository model and keeps its four groups apart:
 * positive order reasons, negative order reasons, courier reasons and pharmacy reasons. Every
 * group goes through the same list helper.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.feedback

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.order.feedback.FeedbackReason
import ru.sylalio.lanmenix.core.data.model.order.feedback.FeedbackReasons
import ru.sylalio.lanmenix.core.network.dto.order.evaluate.FeedbackReasonApi
import ru.sylalio.lanmenix.core.network.dto.order.evaluate.FeedbackReasonsApi

class FeedbackReasonsMapper : NetworkRepoMapper<FeedbackReasons, FeedbackReasonsApi> {
    override fun map(networkModel: FeedbackReasonsApi): FeedbackReasons {
        return FeedbackReasons(
            orderPositiveReasons = networkModel.orderPositiveReasons.toRepo(),
            orderNegativeReasons = networkModel.orderNegativeReasons.toRepo(),
            courierReasons = networkModel.courierReasons.toRepo(),
            pharmacyReasons = networkModel.pharmacyReasons.toRepo(),
        )
    }

    /**
     * Keeps list order, renames id to key and copies the title; an empty list maps to an empty
     * list.
     */
    private fun List<FeedbackReasonApi>.toRepo(): List<FeedbackReason> {
        return this.map { feedbackReasonApi ->
            FeedbackReason(
                key = feedbackReasonApi.id,
                title = feedbackReasonApi.title,
            )
        }
    }
}
