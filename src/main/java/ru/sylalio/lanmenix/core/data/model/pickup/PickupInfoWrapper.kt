/*
 * Pairs interval cart items with pickup info as one serializable value.
 */
package ru.sylalio.lanmenix.core.data.model.pickup

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.dto.order.IntervalCartItemApi

/**
 * Both lists default to empty, so decoding still succeeds when either field is missing.
 */
@Serializable
data class PickupInfoWrapper(
    val cartItems: List<IntervalCartItemApi> = emptyList(),
    val pickupInfo: List<PickupInfo> = emptyList()
)
