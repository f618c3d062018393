/*
 * Serializable network model for a delivery time range, given as from/to strings, plus a price.
 */
package ru.sylalio.lanmenix.core.network.dto

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Missing keys decode to empty strings and 0.0.
 */
@Serializable
data class DeliveryHistoryIntervalApi(
    var from: String = "",
    var to: String = "",
    var price: Double = 0.0
) : NetworkModel
