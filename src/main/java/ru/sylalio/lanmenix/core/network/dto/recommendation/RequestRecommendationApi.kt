/*
 * Request body for fetching recommendations, serialized with kotlinx.serialization; page SKU and
 * product-data filling go out under snake_case names.
 */
package ru.sylalio.lanmenix.core.network.dto.recommendation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * pageSku is nullable, and fillProducts is true unless the caller passes false.
 */
@Serializable
data class RequestRecommendationApi(
    val city: String,
    val user: List<RecommendationUserApi>,
    val placement: String,
    val session: SessionApi,
    @SerialName("page_sku") val pageSku: Int?,
    val limit: Int,
    @SerialName("fill_products_data") val fillProducts: Boolean = true,
): NetworkModel
