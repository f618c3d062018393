/*
 * Immutable state pairing an optional map camera request with cart items; both default to empty.
 */
package pickup2

import app.cart.model.CartItem as CartItemEntity
import app.version.MapCameraRequest

internal data class PickupPointsMapState(
    val moveMapData: MapCameraRequest? = null,
    val cartItems: List<CartItemEntity> = emptyList(),
)
