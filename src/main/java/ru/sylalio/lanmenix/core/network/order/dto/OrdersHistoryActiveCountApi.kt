/*
 * Holds the active order count read from the "active_count" key, zero when the key is missing.
 */
package ru.sylalio.lanmenix.core.network.order.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class OrdersHistoryActiveCountApi(
    @SerialName("active_count") var count: Int = 0
) : NetworkModel
