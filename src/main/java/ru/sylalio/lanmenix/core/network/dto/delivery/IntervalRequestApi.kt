/*
 * Serializable request body that combines a coordinate pair, a date and cart items.
 */
package ru.sylalio.lanmenix.core.network.dto.delivery

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.dto.order.IntervalCartItemApi
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class IntervalRequestApi(
    val latitude: Double,
    val longitude: Double,
    @Contextual
    val date: Date,
    val cartItems: List<IntervalCartItemApi>,
) : NetworkModel
