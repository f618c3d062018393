/*
 * Describes one record from the server as a kotlinx.serialization model, mapping the server's
 * snake_case JSON keys onto Kotlin properties and nesting lists of order-history and position
 * models. When a key is absent, text fields fall back to empty strings, numbers to zero, flags to
 * their stated defaults and both dates to LocalDate.MIN. So an empty string, a zero or
 * LocalDate.MIN may mean the key was never sent.
 */
package ru.sylalio.lanmenix.core.network.talvirio.dto

import app.obmedor.LocalDateSerializer
import java.time.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Only id and positions lack defaults, so a payload missing either of them fails to decode, while
 * every other key may be omitted. This is a plain class rather than a data class, so two instances
 * compare by identity, not by field values.
 */
@Serializable
class TalviRioApi(
    val id: Int,
    val price: Double = 0.0,
    val active: Boolean = true,
    @SerialName("card_binding_id") val cardBindingId: String = "",
    @SerialName("date_next_activate") @Serializable(with = LocalDateSerializer::class) val dateNextActivate: LocalDate = LocalDate.MIN,
    @SerialName("delivery_address") val deliveryAddress: String = "",
    @SerialName("delivery_interval_from") val deliveryIntervalFrom: String = "",
    @SerialName("delivery_interval_to") val deliveryIntervalTo: String = "",
    @SerialName("delivery_latitude") val deliveryLatitude: String = "",
    @SerialName("delivery_longitude") val deliveryLongitude: String = "",
    @SerialName("delivery_price") val deliveryPrice: Double = 0.0,
    // The key's "с" is Cyrillic, as the server sends it
    @SerialName("delivery_\u0441ontactless") val deliveryContactless: Boolean = false,
    @SerialName("order_number") val orderNumber: String = "",
    val orders: List<TalviRioOrderHistoryApi> = emptyList(),
    @SerialName("payment_card") val paymentCard: String = "",
    @SerialName("period_type") val periodType: Int = 0,
    @SerialName("period_value") val periodValue: Int = 0,
    @SerialName("pickup_interval") val pickupInterval: String = "",
    @SerialName("pickup_name") val pickupName: String = "",
    @SerialName("pickup_point_id") val pickupPointId: Int = 0,
    @SerialName("pickup_workday") val pickupWorkday: String = "",
    val positions: List<TalviRioOrderPositionApi>,
    @SerialName("recipient_email") val recipientEmail: String = "",
    @SerialName("recipient_name") val recipientName: String = "",
    @SerialName("recipient_phone") val recipientPhone: String = "",
    @SerialName("created_at") @Serializable(with = LocalDateSerializer::class) val createdAt: LocalDate = LocalDate.MIN,
) : NetworkModel
