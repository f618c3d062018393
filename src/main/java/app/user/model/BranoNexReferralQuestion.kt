/*
 * Serializable repository model holding one question and its answer; neither field has a default.
 */
package app.user.model

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class BranoNexReferralQuestion(
    val question: String,
    val answer: String,
): RepoModel
