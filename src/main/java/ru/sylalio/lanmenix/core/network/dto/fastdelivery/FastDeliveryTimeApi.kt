/*
 * Optional open and close times plus a delivery interval; each field defaults to null when absent.
 */
package ru.sylalio.lanmenix.core.network.dto.fastdelivery

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.dto.DeliveryIntervalApi

@Serializable
data class FastDeliveryTimeApi (
    val open: String? = null,
    val close: String? = null,
    val interval: DeliveryIntervalApi? = null
)
