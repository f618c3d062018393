package ru.sylalio.lanmenix.core.network.order.dto.pickup

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.delivery.dto.IntervalCartItemApi

/**
 * Модель запроса списка способов оплаты для самовывоза
 */
@Serializable
data class PickupPaymentsRequestApi(
    val pickup: PickupPaymentsRequestBody,
    val cartItems: List<IntervalCartItemApi>,
    @SerialName("total_sum") val totalSum: Double
) : NetworkModel
