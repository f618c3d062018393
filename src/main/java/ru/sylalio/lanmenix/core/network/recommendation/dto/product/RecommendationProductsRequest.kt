/*
 * Serializable request body carrying offer IDs, sent under the JSON key "products" and empty when
 * none are given.
 */
package ru.sylalio.lanmenix.core.network.recommendation.dto.product

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class RecommendationProductsRequest(
    @SerialName("products")
    val offersIds: List<String> = emptyList(),
) : NetworkModel
