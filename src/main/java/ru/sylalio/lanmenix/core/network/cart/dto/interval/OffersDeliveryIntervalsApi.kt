/*
 * Decodes a response whose JSON array under the key offers becomes the deliveryIntervals list of
 * DeliveryIntervalApi items; implementing NetworkModel lets it pass wherever that type is
 * accepted.
 */
package ru.sylalio.lanmenix.core.network.cart.dto.interval

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.offer.dto.interval.DeliveryIntervalApi

@Serializable
data class OffersDeliveryIntervalsApi(
    @SerialName("offers")
    val deliveryIntervals: List<DeliveryIntervalApi>
) : NetworkModel
