/*
 * Serializable response wrapper whose JSON offers array is decoded into deliveryIntervals, a list
 * of DeliveryIntervalApi items.
 */
package ru.sylalio.lanmenix.core.network.dto.offer.interval

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
internal data class OffersDeliveryIntervalsApi(
    @SerialName("offers")
    val deliveryIntervals: List<DeliveryIntervalApi>
) : NetworkModel
