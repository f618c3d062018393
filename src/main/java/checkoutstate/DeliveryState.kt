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
) {
    fun interval(): Interval? = interval

    /** The extra fee added to the interval's own price (the delivery block's deliveryPrice). */
    fun expressFee(): Double = deliveryPrice

    /** The interval's price; null until an interval is chosen. */
    fun fee(): Double? = interval?.price

    /** Delivery goes to a chosen address and the block shows no reason (its title) why it can't. */
    fun isDeliveryAvailable(): Boolean = address != null && title.isBlank()
}
