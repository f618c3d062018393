/*
 * Maps a serialized recommendation response to product and loyalty lists, exposing the products as
 * NetworkListModel's data.
 */
package ru.sylalio.lanmenix.core.network.recommendation.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkListModel
import ru.sylalio.lanmenix.core.network.offer.dto.LoyaltyApi

@Serializable
data class RecommendationApi(
    @SerialName("products")
    override val data: List<ProductsApi> = emptyList(),
    val loyalty: List<LoyaltyApi> = emptyList()
): NetworkListModel<ProductsApi>
