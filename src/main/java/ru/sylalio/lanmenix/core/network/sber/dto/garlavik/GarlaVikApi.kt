/*
 * Decodes a payload whose bonusBalance object becomes GarlaVikCountApi and is required, while
 * clientState and show_notif accept null; SerialName maps each key onto differently named
 * properties.
 */
package ru.sylalio.lanmenix.core.network.sber.dto.garlavik

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class GarlaVikApi(
    @SerialName("bonusBalance") val balanse: GarlaVikCountApi,
    @SerialName("clientState") val state: String?,
    @SerialName("show_notif") val showNotify: Boolean?
) : NetworkModel
