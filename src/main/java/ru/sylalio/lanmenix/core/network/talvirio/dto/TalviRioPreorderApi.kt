/*
 * Holds one preorder as decoded from a network JSON response, mapping its snake_case keys onto
 * camelCase properties. It carries order numbers, price, delivery or pickup details, the ordered
 * positions and a change record, and is typed as a NetworkModel.
 */
package ru.sylalio.lanmenix.core.network.talvirio.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Keys missing from the JSON fall back to the listed defaults. The one exception is `changes`,
 * which has no default, so a payload without it fails to decode. Nullable delivery, interval and
 * pickup fields stay null when absent.
 */
@Serializable
class TalviRioPreorderApi(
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
    val positions: List<TalviRioPreorderPositionApi> = emptyList(),
    @SerialName("delivery_type") val deliveryType: String = "",
    val changes: TalviRioPreorderChangeApi,
) : NetworkModel
