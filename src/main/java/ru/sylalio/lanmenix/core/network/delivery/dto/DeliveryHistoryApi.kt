/*
 * Serializable delivery history record; every field has a default, so missing JSON keys still
 * decode.
 */
package ru.sylalio.lanmenix.core.network.delivery.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
class DeliveryHistoryApi(
    val interval: DeliveryHistoryIntervalApi? = null,
    val address: String? = "",
    @SerialName("is_contactless")
    val isContactless: Boolean? = null,
) : NetworkModel
