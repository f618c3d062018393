/*
 * Decoded response with a zone string and an optional boolean flag.
 */
package ru.sylalio.lanmenix.core.network.dto.delivery

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class ZoneIdResponseApi(
    val zone: String,
    @SerialName("is_erecipe_delivery_allowed") val erDeliveryEnabled: Boolean = false
) : NetworkModel
