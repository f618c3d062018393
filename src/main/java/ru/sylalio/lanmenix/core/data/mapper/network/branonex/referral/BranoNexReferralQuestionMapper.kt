/*
 * Converts one question-and-answer item from the referral network response into a repository
 * question, copying the question and answer text unchanged with no checks or defaults.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.branonex.referral

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.branonex.referral.BranoNexReferralQuestion
import ru.sylalio.lanmenix.core.network.dto.branonex.referral.BranoNexReferralQuestionAnswerItemResponse

class BranoNexReferralQuestionMapper :
    NetworkRepoMapper<BranoNexReferralQuestion, BranoNexReferralQuestionAnswerItemResponse> {
    override fun map(networkModel: BranoNexReferralQuestionAnswerItemResponse): BranoNexReferralQuestion =
        BranoNexReferralQuestion(
            question = networkModel.question,
            answer = networkModel.answer,
        )
}
