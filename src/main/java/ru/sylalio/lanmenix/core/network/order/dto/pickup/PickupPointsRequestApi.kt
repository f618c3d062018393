package ru.sylalio.lanmenix.core.network.order.dto.pickup

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.delivery.dto.IntervalCartItemApi

/**
 * Модель запроса аптек с самовывозом
 */
@Serializable
data class PickupPointsRequestApi(
    val city: String,
    val cartItems: List<IntervalCartItemApi>
) : NetworkModel
