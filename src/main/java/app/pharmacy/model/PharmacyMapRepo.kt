/*
 * Compact pharmacy record with a uuid, coordinates, and point and network kinds already parsed
 * into enums, typed as RepoModel.
 */
package app.pharmacy.model

import app.cart2.CartCoordinatesRepo
import ru.sylalio.lanmenix.core.data.model.RepoModel

data class PharmacyMapRepo(
    val uuid: String,
    val coordinates: CartCoordinatesRepo,
    val point: PickupPointType,
    val networkType: NetworkType
) : RepoModel
