/*
 * Groups the chosen interval, saved address, cart items and order total into one request value,
 * with optional change and contactless fields, the latter defaulting to false.
 */
package delivery.model

import app.user.model.SavedAddress

import ru.sylalio.lanmenix.core.data.model.RepoModel
import app.cart.model.CartItemWithOffer

data class DeliveryPaymentsRequestRepo(
    val interval: Interval,
    val address: SavedAddress,
    val needChange: Int?,
    val cartItems: List<CartItemWithOffer>,
    val totalOrderSum: Double,
    val isContactless: Boolean? = false
) : RepoModel
