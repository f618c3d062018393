/*
 * Serializable recommendation response whose JSON "products" array fills the data list that
 * NetworkListModel requires, empty when absent.
 */
package ru.sylalio.lanmenix.core.network.dto.recommendation

import ru.sylalio.lanmenix.core.network.model.NetworkListModel

@kotlinx.serialization.Serializable
data class RecommendationApi(
    @kotlinx.serialization.SerialName("products")
    override val data: List<ProductsApi> = emptyList(),
) : NetworkListModel<ProductsApi>
