/*
 * Describes the address fields of a request, without the isActive, building and message fields of
 * AddressRepo.
 */
package address2

import app.cart2.CartCoordinatesRepo
import ru.sylalio.lanmenix.core.data.model.RepoModel

/**
 * Each property has a default, so callers can set only what they need, for example
 * AddressRequestRepo(address = a).
 */
data class AddressRequestRepo(
    val id: String = "",
    val region: String = "",
    val regionName: String = "",
    val address: String = "",
    val coordinates: CartCoordinatesRepo = CartCoordinatesRepo(),
    val apartment: String = "",
    val floor: String = "",
    val entrance: String = "",
    val entranceCode: String = "",
    val comment: String = "",
    val isPrivate: Boolean = false
): RepoModel
