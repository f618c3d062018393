/*
 * Converts a saved address into the cart delivery model and groups latitude and longitude into one
 * coordinates object.
 */
package delivery.block

import app.cart2.CartCoordinatesRepo
import app.cart2.CartDeliveryRepo
import app.user.model.SavedAddress

fun SavedAddress.toModel() = CartDeliveryRepo(
    addressId = addressId,
    address = address,
    region = region,
    coordinates = CartCoordinatesRepo(latitude, longitude)
)
