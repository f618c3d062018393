/*
 * Serializable network model holding one referral question and its answer; wire keys match the
 * property names, and both are required, since neither field has a default.
 */
package ru.sylalio.lanmenix.core.network.dto.branonex.referral

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
class BranoNexReferralQuestionAnswerItemResponse(
    @SerialName("question")
    val question: String,
    @SerialName("answer")
    val answer: String,
) : NetworkModel
