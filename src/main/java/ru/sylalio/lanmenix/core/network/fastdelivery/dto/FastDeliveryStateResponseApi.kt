/*
 * Serializable wrapper whose single data field carries the fast delivery state payload.
 */
package ru.sylalio.lanmenix.core.network.fastdelivery.dto

import kotlinx.serialization.Serializable

@Serializable
data class FastDeliveryStateResponseApi(
    val data: FastDeliveryStateApi,
)
