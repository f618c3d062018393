/*
 * Response envelope; the data key has no default, so decoding fails without it.
 */
package ru.sylalio.lanmenix.core.network.dto.fastdelivery

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FastDeliveryStateResponseApi(
    @SerialName("data")
    val data: FastDeliveryStateApi,
)
