/*
 * Serializable recommendation entry; every field has a default, so a payload missing any key still
 * decodes, and data uses its property name as key.
 */
package ru.sylalio.lanmenix.core.network.dto.recommendation

import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@kotlinx.serialization.Serializable
data class ProductsApi(
    @kotlinx.serialization.SerialName("sku")
    val sku: Int = 0,
    @kotlinx.serialization.SerialName("algorithm")
    val algorithm: String = "",
    val data: ProductDataApi = ProductDataApi(),
) : NetworkModel
