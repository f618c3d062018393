/*
 * Defines the order body exchanged with the server as a kotlinx.serialization model, with
 * snake_case JSON keys mapped through SerialName and tagged as a NetworkModel. It carries the
 * user, items, loyalty programs, payment type and bonus program, plus optional recipient, delivery
 * and pickup fields.
 */
package ru.sylalio.lanmenix.core.network.dto.order.parent

import java.time.LocalDateTime

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import ru.sylalio.lanmenix.core.network.dto.cart.LoyaltyProgramApi
import ru.sylalio.lanmenix.core.network.dto.order.ItemOrderApi
import ru.sylalio.lanmenix.core.network.dto.order.PaymentTypeRequestApi
import ru.sylalio.lanmenix.core.network.dto.order.RecipientApi
import ru.sylalio.lanmenix.core.network.order.dto.UserOrderApi
import ru.sylalio.lanmenix.core.network.dto.order.delivery.DeliveryOrderApi
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * The pickupDate field needs a LocalDateTime serializer registered in the Json SerializersModule,
 * or encoding fails. Properties with defaults may be missing when decoding; with default Json
 * settings, values equal to their default are not written.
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
    @SerialName("pickup_interval")
    @Contextual
    val pickupInterval: String? = null,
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
) : NetworkModel
