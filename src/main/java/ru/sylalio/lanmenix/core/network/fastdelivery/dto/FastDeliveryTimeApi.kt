/*
 * Open and close strings plus a delivery interval, each defaulting to null so any of them may be
 * absent when decoding.
 */
package ru.sylalio.lanmenix.core.network.fastdelivery.dto

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.delivery.dto.DeliveryIntervalApi

@Serializable
data class FastDeliveryTimeApi(
    val open: String? = null,
    val close: String? = null,
    val interval: DeliveryIntervalApi? = null,
)
