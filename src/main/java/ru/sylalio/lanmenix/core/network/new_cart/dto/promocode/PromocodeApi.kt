/*
 * Serializable promocode network model; status defaults to false and each text field to an empty
 * string, so input missing any key still decodes.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.promocode

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class PromocodeApi(
    val status: Boolean = false,
    val title: String = "",
    val text: String = "",
    val banTitle: String = "",
    val banText: String = "",
) : NetworkModel
