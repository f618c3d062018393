/*
 * Serializable kinds of user identifier a RecommendationUserApi can carry, each read and written
 * under the serial name on its entry.
 */
package ru.sylalio.lanmenix.core.network.dto.recommendation

import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@kotlinx.serialization.Serializable
enum class RecommendationUserTypeApi : NetworkModel {
    @kotlinx.serialization.SerialName("bitrix_id")
    BITRIX_ID,

    @kotlinx.serialization.SerialName("neon")
    NEON,

    /**
     * Default for RecommendationUserApi.type when the payload omits it.
     */
    @kotlinx.serialization.SerialName("")
    UNDEFINED,
}
