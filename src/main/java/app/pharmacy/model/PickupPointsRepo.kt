/*
 * Untyped pharmacy and filter lists together with count, limit and offset integers, typed as
 * RepoModel.
 */
package app.pharmacy.model

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class PickupPointsRepo(
    val pharmacies: List<Any>,
    val filters: List<Any>,
    val count: Int,
    val limit: Int,
    val offset: Int
) : RepoModel
