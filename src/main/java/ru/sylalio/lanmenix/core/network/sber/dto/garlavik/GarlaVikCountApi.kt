/*
 * Decoded under GarlaVikApi's bonusBalance key, carrying one non-null Float, active.
 */
package ru.sylalio.lanmenix.core.network.sber.dto.garlavik

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class GarlaVikCountApi(
    val active: Float,
) : NetworkModel
