/*
 * Bundles withdraw, earn and consent-document sections, each possibly null, with an always-present
 * earnInfo list into one RepoModel.
 */
package ru.sylalio.lanmenix.core.data.model.garlavik

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class GarlaVikInfoRepo(
    val withdraw: GarlaVikWithdrawRepo?,
    val earn: GarlaVikEarnRepo?,
    val earnInfo: List<GarlaVikEarnInfoRepo>,
    val consentDocs: GarlaVikConsentDocsRepo?
) : RepoModel
