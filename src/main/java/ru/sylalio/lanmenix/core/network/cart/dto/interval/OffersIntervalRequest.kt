/*
 * Serializes a request body that pairs one IntervalCoordinatesApi point, under the key
 * coordinates, with a list of OffersRequestApi entries under the key offers.
 */
package ru.sylalio.lanmenix.core.network.cart.dto.interval

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OffersIntervalRequest(
    val coordinates: IntervalCoordinatesApi,
    @SerialName("offers")
    val offers: List<OffersRequestApi>,
)
