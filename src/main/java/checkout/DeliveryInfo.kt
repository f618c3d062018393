package checkout

import app.user.model.SavedAddress
import orders.DeliveryLocation

/** A courier delivery as delivery.checkout.DeliveryViewModel applies it: address, location and price. */
class DeliveryInfo(
    val address: SavedAddress? = null,
    val location: DeliveryLocation? = null,
    val price: Double = 0.0,
)
