/*
 * Serializable network model pairing an optional delivery interval with an address and a
 * contactless flag.
 */
package ru.sylalio.lanmenix.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Every field has a default, so absent JSON keys still decode; the JSON key is_contactless maps to
 * isContactless.
 */
@Serializable
class DeliveryHistoryApi(
    val interval: DeliveryHistoryIntervalApi? = null,
    val address: String? = "",
    @SerialName("is_contactless")
    val isContactless: Boolean? = null
) : NetworkModel
