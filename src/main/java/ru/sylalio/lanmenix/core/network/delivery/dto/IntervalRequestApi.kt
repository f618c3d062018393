/*
 * Serializable network model with coordinates, a date, cart items and an optional total sum.
 */
package ru.sylalio.lanmenix.core.network.delivery.dto

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class IntervalRequestApi(
    val latitude: Double,
    val longitude: Double,
    @Contextual
    val date: Date,
    val cartItems: List<IntervalCartItemApi>,
    val totalSum: Double?,
): NetworkModel
