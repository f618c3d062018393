/*
 * Serializable request body pairing one coordinates object with the offer list, written under the
 * key offers.
 */
package ru.sylalio.lanmenix.core.network.dto.offer.interval

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class OffersIntervalRequest(
    val coordinates: IntervalCoordinatesApi,
    @SerialName("offers")
    val offers: List<OffersRequestApi>
)
