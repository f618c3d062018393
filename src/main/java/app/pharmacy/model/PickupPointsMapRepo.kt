/*
 * Holds pharmacies and filters as untyped lists, so callers must cast the elements themselves.
 */
package app.pharmacy.model

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class PickupPointsMapRepo(
    val pharmacies: List<Any>,
    val filters: List<Any>
) : RepoModel
