/*
 * Request body that pairs delivery payment details with cart items; both are required, and with no
 * SerialName they keep the keys delivery and cartItems.
 */
package ru.sylalio.lanmenix.core.network.dto.order.delivery

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.dto.order.IntervalCartItemApi
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
class DeliveryOrderPaymentsRequestApi(
    val delivery: DeliveryOrderPaymentsRequestBodyApi,
    val cartItems: List<IntervalCartItemApi>
) : NetworkModel
