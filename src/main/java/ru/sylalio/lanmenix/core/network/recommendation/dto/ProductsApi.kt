/*
 * Holds one recommendation entry: an sku, an algorithm string and nested product data, each
 * defaulted so absent keys still decode.
 */
package ru.sylalio.lanmenix.core.network.recommendation.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class ProductsApi(
    @SerialName("sku")
    val sku: Int = 0,
    @SerialName("algorithm")
    val algorithm: String = "",
    val data: ProductDataApi = ProductDataApi()
): NetworkModel
