/*
 * One mapping from a parent identifier to the analog strings linked to it.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.fast_analogs

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class ProductToAnalogApi(
    @SerialName("parentId")
    val parentId: String = "",
    @SerialName("analogs")
    val analogs: List<String> = emptyList(),
) : NetworkModel
