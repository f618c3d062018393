/*
 * Holds one past order as kotlinx.serialization decodes it, mapping snake_case keys onto
 * properties, with its line items as a list of position objects and its changes as one nested
 * object.
 */
package ru.sylalio.lanmenix.core.network.talvirio.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Absent keys take their defaults (empty text, zero price, null or an empty list) when decoding,
 * but changes has no default, so a payload without it fails to decode.
 */
@Serializable
class TalviRioHistoryOrderApi(
    @SerialName("order_number") val orderNumber: String = "",
    @SerialName("regular_order_number") val regularOrderNumber: String = "",
    @SerialName("date_create") val dateCreate: String = "",
    val price: Double = 0.0,
    @SerialName("delivery_price") val deliveryPrice: Double? = null,
    @SerialName("delivery_address") val deliveryAddress: String = "",
    @SerialName("delivery_date") val deliveryDate: String? = null,
    val interval: String? = null,
    @SerialName("interval_from") val intervalFrom: String? = null,
    @SerialName("interval_to") val intervalTo: String? = null,
    @SerialName("pickup_name") val pickupName: String? = null,
    @SerialName("pickup_workday") val pickupWorkday: String? = null,
    val positions: List<TalviRioHistoryPositionApi> = emptyList(),
    @SerialName("delivery_type") val deliveryType: String = "",
    val changes: TalviRioHistoryChangeApi
) : NetworkModel
