/*
 * Enumerates the kinds of user identifier; kotlinx serialization reads and writes each constant
 * under its SerialName rather than its constant name.
 */
package ru.sylalio.lanmenix.core.data.model.recommendation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
enum class RecommendationUserTypeRepo : RepoModel {
    @SerialName("bitrix_id")
    BITRIX_ID,

    @SerialName("neon")
    NEON
}
