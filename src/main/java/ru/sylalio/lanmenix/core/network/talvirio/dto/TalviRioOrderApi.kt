/*
 * Describes an order as it arrives over the network. kotlinx.serialization maps each JSON key
 * named in a @SerialName to an immutable property of an object that implements NetworkModel. Dates
 * go through LocalDateSerializer, and the nested order-history and position lists are decoded by
 * their own serializable types.
 */
package ru.sylalio.lanmenix.core.network.talvirio.dto

import java.time.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.obmedor.LocalDateSerializer
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Only id and positions have no default, so decoding fails if either key is absent. Any other
 * missing key takes its default: LocalDate.MIN for dates, empty strings and lists, zero numbers,
 * and active becomes true. With default Json settings, properties still holding their defaults are
 * left out when encoding.
 */
@Serializable
class TalviRioOrderApi(
    @SerialName("id") val id: Int,
    @SerialName("price") val price: Double = 0.0,
    @SerialName("active") val active: Boolean = true,
    @SerialName("card_binding_id") val cardBindingId: String = "",
    @SerialName("date_next_activate") @Serializable(with = LocalDateSerializer::class) val dateNextActivate: LocalDate = LocalDate.MIN,
    @SerialName("delivery_address") val deliveryAddress: String = "",
    @SerialName("delivery_interval_from") val deliveryIntervalFrom: String = "",
    @SerialName("delivery_interval_to") val deliveryIntervalTo: String = "",
    @SerialName("delivery_latitude") val deliveryLatitude: String = "",
    @SerialName("delivery_longitude") val deliveryLongitude: String = "",
    @SerialName("delivery_price") val deliveryPrice: Double = 0.0,
    @SerialName("delivery_\u0441ontactless") val deliveryContactless: Boolean = false,
    @SerialName("order_number") val orderNumber: String = "",
    @SerialName("orders") val orders: List<TalviRioOrderHistoryApi> = emptyList(),
    @SerialName("payment_card") val paymentCard: String = "",
    @SerialName("period_type") val periodType: Int = 0,
    @SerialName("period_value") val periodValue: Int = 0,
    @SerialName("pickup_interval") val pickupInterval: String = "",
    @SerialName("pickup_name") val pickupName: String = "",
    @SerialName("pickup_point_id") val pickupPointId: Int = 0,
    @SerialName("pickup_workday") val pickupWorkday: String = "",
    @SerialName("positions") val positions: List<TalviRioOrderPositionApi>,
    @SerialName("recipient_email") val recipientEmail: String = "",
    @SerialName("recipient_name") val recipientName: String = "",
    @SerialName("recipient_phone") val recipientPhone: String = "",
    @SerialName("created_at") @Serializable(with = LocalDateSerializer::class) val createdAt: LocalDate = LocalDate.MIN
): NetworkModel
