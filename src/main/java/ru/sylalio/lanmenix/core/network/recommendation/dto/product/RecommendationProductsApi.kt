/*
 * Serializable network response pairing recommended product items with a list of maps, each from a
 * string key to string lists.
 */
package ru.sylalio.lanmenix.core.network.recommendation.dto.product

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class RecommendationProductsApi(
    val recommendationProducts: List<RecommendationProductApi>,
    val productsBond: List<Map<String, List<String>>>,
) : NetworkModel
