/*
 * Serializable recommendation user; id has no default, so decoding fails without it, while a
 * missing type falls back to UNDEFINED.
 */
package ru.sylalio.lanmenix.core.network.dto.recommendation

import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@kotlinx.serialization.Serializable
data class RecommendationUserApi(
    val type: RecommendationUserTypeApi = RecommendationUserTypeApi.UNDEFINED,
    val id: String,
) : NetworkModel
