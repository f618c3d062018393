/*
 * Describes the JSON body of a recommendation request, serialized with kotlinx.serialization and
 * sent through the shared NetworkModel type, with snake_case keys set by SerialName where Kotlin
 * names differ.
 */
package ru.sylalio.lanmenix.core.network.recommendation.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Only fillProducts and categoryId have defaults; pageSku is nullable but still has to be passed
 * to the constructor.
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
    @SerialName("search_query") val searchQuery: String,
    @SerialName("category_id") val categoryId: Int? = null
) : NetworkModel
