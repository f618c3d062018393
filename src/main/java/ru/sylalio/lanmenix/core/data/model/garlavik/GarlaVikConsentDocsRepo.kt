/*
 * Plain RepoModel holding three nullable consent document strings, any of which may be absent.
 */
package ru.sylalio.lanmenix.core.data.model.garlavik

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class GarlaVikConsentDocsRepo(
    val progCond: String?,
    val dataProc: String?,
    val newsOffers: String?,
) : RepoModel
