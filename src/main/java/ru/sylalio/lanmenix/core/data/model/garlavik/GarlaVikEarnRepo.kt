/*
 * Data-class RepoModel of four nullable strings: a header, two exchange texts and body text.
 */
package ru.sylalio.lanmenix.core.data.model.garlavik

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class GarlaVikEarnRepo(
    val header: String?,
    val exchangeBonus: String?,
    val exchangeRub: String?,
    val text: String?
) : RepoModel
