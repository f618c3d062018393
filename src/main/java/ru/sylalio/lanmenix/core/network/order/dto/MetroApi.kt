/*
 * Serializable metro record implementing NetworkModel, mapping the JSON keys name and color, each
 * taking its default when absent.
 */
package ru.sylalio.lanmenix.core.network.order.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class MetroApi(
    @SerialName(value = "name") val name: String = "",
    @SerialName(value = "color") val color: String = "",
) : NetworkModel
