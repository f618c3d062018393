/*
 * Two nullable integers in a plain class, so equals compares identity.
 */
package ru.sylalio.lanmenix.core.data.model.garlavik

import ru.sylalio.lanmenix.core.data.model.RepoModel

class GarlaVikEarnInfoRepo(
    val minOrderSum: Int?,
    val percent: Int?,
) : RepoModel
