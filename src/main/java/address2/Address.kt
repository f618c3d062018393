/*
 * Holds one address record as an immutable data class: region, street text, building, coordinates,
 * apartment details, notes and two flags.
 */
package address2

import app.cart2.CartCoordinatesRepo
import ru.sylalio.lanmenix.core.data.model.RepoModel

/**
 * Every property is required, with no defaults.
 */
data class AddressRepo (
    val id: String,
    val region: String,
    val regionName: String,
    val isActive: Boolean,
    val address: String,
    val building: String,
    val coordinates: CartCoordinatesRepo,
    val apartment: String,
    val floor: String,
    val entrance: String,
    val entranceCode: String,
    val message: String,
    val comment: String,
    val isPrivate: Boolean,
): RepoModel
