package delivery.model

import app.cart.model.CartItemWithOffer
import java.time.LocalDateTime
import ru.sylalio.lanmenix.core.data.model.RepoModel

/** What the payment methods of a pickup order are asked for (PickupPaymentsRequestMapper): the point, the pickup date, the cart and its total. */
data class PickupPaymentsRequest(
    val pickupPointId: Int,
    val pickupDate: LocalDateTime,
    val cartItems: List<CartItemWithOffer>,
    val totalOrderSum: Double,
) : RepoModel
