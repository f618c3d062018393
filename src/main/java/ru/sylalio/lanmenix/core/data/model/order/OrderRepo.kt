/*
 * Collects the data of one order: the user, an optional recipient, optional delivery and pickup
 * details, cart items, loyalty programs, payment type and a branoNex part.
 */
package ru.sylalio.lanmenix.core.data.model.order

import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.data.model.order.payment.PaymentTypeRequestRepo
import ru.sylalio.lanmenix.core.data.model.pickup.PickupInfo

/**
 * Only user, orderItems, loyaltyPrograms, paymentType and branoNex must be passed; every other
 * property has a default.
 */
data class OrderRepo(
    val user: UserOrderRepo,
    val recipient: OrderRecipientRepo? = null,
    val delivery: OrderDeliveryRepo? = null,
    val pickupPointId: Int? = null,
    val pickupInfo: PickupInfo? = null,
    val orderItems: List<OrderCartItemRepo>,
    val loyaltyPrograms: List<OrderLoyaltyProgramRepo>,
    val paymentType: PaymentTypeRequestRepo,
    val branoNex: OrderBranoNexRepo,
    val logisticSchemeId: String = "",
) : RepoModel
