/*
 * Serializable withdraw section nested in GarlaVikInfoApi that carries four nullable string
 * fields.
 */
package ru.sylalio.lanmenix.core.network.sber.dto.garlavik

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class GarlaVikWithdrawApi(
	val header: String?,
	val card: String?,
	val sberprime: String?,
	val limit: String?,
) : NetworkModel
