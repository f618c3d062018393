package app.order.repo

import java.time.LocalDateTime
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.data.model.order.UserOrderRepo

/** The order the checkout sends to be placed: who orders and for whom, courier delivery or pickup, the items, loyalty programs, payment and bonuses. */
data class OrderBaseSource(
    val userOrder: UserOrderRepo,
    val recipient: RecipientModel?,
    val delivery: OrderDeliveryRepo?,
    val pickupOrder: Pickup?,
    val itemOrders: List<OrderCartItemRepo>,
    val loyaltyPrograms: List<OrderLoyaltyProgramRepo>,
    val paymentRequest: PaymentTypeRequestRepo,
    val branoNex: OrderBranoNexRepo,
) : RepoModel {
    /** Pickup of the order: the point, its date, the date the client chose, the interval, and whether within an hour. */
    data class Pickup(
        val pickupPointId: Int,
        val pickupDate: LocalDateTime?,
        val clientPickupDate: LocalDateTime?,
        val pickupInterval: String?,
        val isInOneHour: Boolean?,
    )
}
