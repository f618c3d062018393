/*
 * Holds a delivery address with its id, region and coordinates, all defaulting to empty values.
 */
package app.cart2

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class CartDeliveryRepo(
    val addressId: String = "",
    val address: String = "",
    val region: String = "",
    val coordinates: CartCoordinatesRepo = CartCoordinatesRepo()
) : RepoModel {

    /** No address chosen yet. */
    val isEmpty: Boolean
        get() = address.isEmpty()

    /**
     * True only when both are exactly 0.0, as in the default.
     */
    fun hasZeroCoordinates(): Boolean {
        return coordinates.lat == 0.0 && coordinates.lon == 0.0
    }
}
