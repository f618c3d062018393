package delivery.block

import app.cart2.CartCoordinatesRepo
import app.cart2.CartDeliveryRepo
import app.user.model.SavedAddress

/**
 * The ids go over as strings, and latitude and longitude become the coordinates.
 */
fun SavedAddress.toModel() = CartDeliveryRepo(
    addressId = id.toString(),
    address = address,
    region = regionId.toString(),
    coordinates = CartCoordinatesRepo(latitude, longitude)
)
