package checkoutstate

import app.user.model.SavedAddress
import delivery.model.Interval

/** Courier delivery as chosen in the checkout: its title part, address, interval, no-call wish and the delivery price. */
data class DeliveryState(
    val title: String = "",
    val address: SavedAddress? = null,
    val interval: Interval? = null,
    val isNoCall: Boolean = false,
    val deliveryPrice: Double = 0.0,
    val isContactless: Boolean = false,
)
