/*
 * Request body that pairs delivery payment details with the cart items; total_sum keeps its
 * snake_case name and defaults to 0.0 when omitted.
 */
package ru.sylalio.lanmenix.core.network.delivery.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
class DeliveryOrderPaymentsRequestApi(
    val delivery: DeliveryOrderPaymentsRequestBodyApi,
    val cartItems: List<IntervalCartItemApi>,
    @SerialName("total_sum") val totalSum: Double = 0.0,
) : NetworkModel
