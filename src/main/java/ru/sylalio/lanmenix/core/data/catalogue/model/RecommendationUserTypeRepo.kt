/*
 * Enum of user id kinds; kotlinx serialization encodes each constant by its SerialName string
 * instead of its Kotlin name.
 */
package ru.sylalio.lanmenix.core.data.catalogue.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
enum class RecommendationUserTypeRepo : RepoModel {
    @SerialName("bitrix_id")
    BITRIX_ID,

    @SerialName("neon")
    NEON,
}
