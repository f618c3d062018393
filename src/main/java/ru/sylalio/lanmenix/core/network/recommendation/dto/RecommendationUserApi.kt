/*
 * A serializable pairing of a user id with the kind of id it is.
 */
package ru.sylalio.lanmenix.core.network.recommendation.dto

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class RecommendationUserApi(
    val type: RecommendationUserTypeApi = RecommendationUserTypeApi.UNDEFINED,
    val id: String,
): NetworkModel
