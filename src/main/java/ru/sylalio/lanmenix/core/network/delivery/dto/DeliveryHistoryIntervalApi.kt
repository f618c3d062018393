/*
 * Serializable delivery time window with a price; missing keys decode as empty strings and 0.0.
 */
package ru.sylalio.lanmenix.core.network.delivery.dto

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class DeliveryHistoryIntervalApi(
    var from: String = "",
    var to: String = "",
    var price: Double = 0.0
) : NetworkModel
