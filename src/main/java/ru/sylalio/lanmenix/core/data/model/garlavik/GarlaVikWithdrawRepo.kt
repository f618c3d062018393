/*
 * Carries four nullable text values as a RepoModel, with no parsing or validation.
 */
package ru.sylalio.lanmenix.core.data.model.garlavik

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class GarlaVikWithdrawRepo(
    val header: String?,
    val card: String?,
    val sberprime: String?,
    val limit: String?,
) : RepoModel
