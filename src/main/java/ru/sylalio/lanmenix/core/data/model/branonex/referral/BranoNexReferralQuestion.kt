/*
 * Holds one question paired with its answer text as a serializable repository model.
 */
package ru.sylalio.lanmenix.core.data.model.branonex.referral

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class BranoNexReferralQuestion(
        val question: String,
        val answer: String
) : RepoModel
