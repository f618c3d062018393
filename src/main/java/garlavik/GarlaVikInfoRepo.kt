/*
 * Combines withdraw, earn and consent-document repo models with a list of earn info into one
 * RepoModel.
 */
package garlavik

import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.data.model.garlavik.GarlaVikConsentDocsRepo
import ru.sylalio.lanmenix.core.data.model.garlavik.GarlaVikEarnInfoRepo
import ru.sylalio.lanmenix.core.data.model.garlavik.GarlaVikEarnRepo
import ru.sylalio.lanmenix.core.data.model.garlavik.GarlaVikWithdrawRepo

/**
 * There are no defaults, so every argument must be supplied: the three single repos may be null,
 * while earnInfo is a non-null list that may be empty.
 */
data class GarlaVikInfoRepo(
    val withdrawRepo: GarlaVikWithdrawRepo?,
    val earnRepo: GarlaVikEarnRepo?,
    val earnInfo: List<GarlaVikEarnInfoRepo>,
    val consentDocsRepo: GarlaVikConsentDocsRepo?
) : RepoModel
