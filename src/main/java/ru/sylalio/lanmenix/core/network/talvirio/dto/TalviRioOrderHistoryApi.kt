/*
 * Holds one order history entry decoded from JSON.
 */
package ru.sylalio.lanmenix.core.network.talvirio.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Every field has a default, so missing keys decode as empty strings or 0.0 rather than failing.
 */
@Serializable
class TalviRioOrderHistoryApi(
    @SerialName(value = "date_create")
    val dateCreate: String = "",
    @SerialName(value = "order_number")
    val orderNumber: String = "",
    @SerialName(value = "price")
    val price: Double = 0.0,
) : NetworkModel
