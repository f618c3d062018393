/*
 * Carries one location's numeric id and name through kotlinx.serialization as a NetworkModel.
 */
package ru.sylalio.lanmenix.core.network.dto.regions

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class LocationApi(
    val id: Int,
    val name: String,
):NetworkModel
