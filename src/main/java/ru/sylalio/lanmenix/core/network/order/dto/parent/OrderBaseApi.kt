/*
 * Describes an order sent over the network, covering the user, the recipient, delivery or pickup
 * details, the ordered items, loyalty programs, payment type and bonus program.
 * kotlinx.serialization maps each property to the snake_case key given in its SerialName.
 */
package ru.sylalio.lanmenix.core.network.order.dto.parent

import java.time.LocalDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.cart.dto.BranoNexApi
import ru.sylalio.lanmenix.core.network.cart.dto.LoyaltyProgramApi
import ru.sylalio.lanmenix.core.network.delivery.dto.DeliveryOrderApi
import ru.sylalio.lanmenix.core.network.order.dto.ItemOrderApi
import ru.sylalio.lanmenix.core.network.order.dto.PaymentTypeRequestApi
import ru.sylalio.lanmenix.core.network.order.dto.RecipientApi
import ru.sylalio.lanmenix.core.network.order.dto.UserOrderApi

/**
 * The two LocalDateTime fields are Contextual, so the Json instance needs a matching serializer in
 * its serializers module, or encoding fails at runtime. Fields without defaults (user, orderItems,
 * loyaltyPrograms, paymentType, branoNexApi) must be supplied, and decoding fails when their keys
 * are missing.
 */
@Serializable
class OrderBaseApi(
    val user: UserOrderApi,
    val recipient: RecipientApi? = null,
    val delivery: DeliveryOrderApi? = null,
    @SerialName("pickup_point_id")
    val pickupPointId: Int? = null,
    @SerialName("pickup_date")
    @Contextual
    val pickupDate: LocalDateTime? = null,
    @SerialName("client_pickup_date")
    @Contextual
    val clientPickupDate: LocalDateTime? = null,
    @SerialName("pickup_interval")
    @Contextual
    val pickupInterval: String? = null,
    @SerialName("in_one_hour")
    val inOneHour: Boolean? = null,
    @SerialName("order_items")
    val orderItems: List<ItemOrderApi>,
    @SerialName("loyalty_programs")
    val loyaltyPrograms: List<LoyaltyProgramApi>,
    @SerialName("payment_type")
    val paymentType: PaymentTypeRequestApi,
    @SerialName("bonus_program")
    val branoNexApi: BranoNexApi,
    @SerialName("logistic_scheme_id")
    val logisticSchemeId: String = "",
    @SerialName("regular_order")
    val regularOrder: Boolean = false,
) : NetworkModel
