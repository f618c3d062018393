/*
 * Lists the kinds of user id, each with the string it is serialized as.
 */
package ru.sylalio.lanmenix.core.network.recommendation.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
enum class RecommendationUserTypeApi: NetworkModel {
    @SerialName("bitrix_id")
    BITRIX_ID,

    @SerialName("neon")
    NEON,

    /**
     * RecommendationUserApi falls back to this value when its type key is missing.
     */
    @SerialName("")
    UNDEFINED,
}
