/*
 * Delivery slots nest in three levels. The answer lists days, each day carries date and weekday
 * text with its intervals, and each interval has an id, label, price and unit.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.delivery_interval

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class DeliveryIntervalsApi(
    val deliveries: List<DeliveryDayApi> = emptyList(),
) : NetworkModel

@Serializable
data class DeliveryDayApi(
    val date: String = "",
    val weekday: String = "",
    val intervals: List<DeliveryIntervalApi> = emptyList(),
)

@Serializable
data class DeliveryIntervalApi(
    val id: String = "",
    val value: String = "",
    val price: Double = 0.0,
    val unit: String = "",
)
