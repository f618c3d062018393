/*
 * Decoded response body carrying the analog entries and, separately, the mappings that tie
 * products to their analogs.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.fast_analogs

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class FastAnalogsResponseApi(
    @SerialName("fastAnalogs")
    val fastAnalogs: List<FastAnalogApi> = emptyList(),
    @SerialName("productsBonds")
    val productToAnalogsMappings: List<ProductToAnalogApi> = emptyList(),
) : NetworkModel
