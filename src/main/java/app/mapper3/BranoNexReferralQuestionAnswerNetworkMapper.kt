/*
 * Maps one referral question-and-answer item from the API into the repository model.
 */
package app.mapper3

import app.user.model.BranoNexReferralQuestionAnswerModel
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.network.dto.branonex.referral.BranoNexReferralQuestionAnswerItemResponse

class BranoNexReferralQuestionAnswerNetworkMapper : NetworkRepoMapper<BranoNexReferralQuestionAnswerModel, BranoNexReferralQuestionAnswerItemResponse> {
    override fun map(
        networkModel: BranoNexReferralQuestionAnswerItemResponse
    ): BranoNexReferralQuestionAnswerModel = networkModel.toQuestionAnswerModel()

    /**
     * Both fields are passed through as they are, with no trimming, empty check or null handling
     * beyond what the types allow.
     */
    fun BranoNexReferralQuestionAnswerItemResponse.toQuestionAnswerModel() =
        BranoNexReferralQuestionAnswerModel(
            question = question,
            answer = answer
        )
}
