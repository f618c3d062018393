/*
 * Serializable repository model pairing an optional bonus count and notification flag with a
 * required GarlaVikState.
 */
package ru.sylalio.lanmenix.core.data.model.garlavik

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class GarlaVikBonusStateRepo(
    val bonusCount: Int?,
    val state: GarlaVikState,
    val showNotify: Boolean?
) : RepoModel
