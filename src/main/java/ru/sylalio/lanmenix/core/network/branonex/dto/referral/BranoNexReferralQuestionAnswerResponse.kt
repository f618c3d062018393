package ru.sylalio.lanmenix.core.network.branonex.dto.referral

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkListModel
import ru.sylalio.lanmenix.core.network.dto.branonex.referral.BranoNexReferralQuestionAnswerItemResponse

/** The referral programme's questions and answers. */
@Serializable
data class BranoNexReferralQuestionAnswerResponse(
    @SerialName("questions")
    override val data: List<BranoNexReferralQuestionAnswerItemResponse> = listOf(),
) : NetworkListModel<BranoNexReferralQuestionAnswerItemResponse>
