/*
 * Describes a cart event for the network, serialized by kotlinx.serialization under snake_case
 * keys; neonUserId is written as neon_id and locationId as city_id.
 */
package app.neon.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only city_id has no default, so decoding fails without it; other absent keys become empty
 * strings, zero or null.
 */
@Serializable
@SerialName("ru.sylalio.lanmenix.neon.data.network.dto.NeonCartEventRequest")
data class NeonCartEventRequest(
        @SerialName("key") val key: String = "",
        @SerialName("sku") val sku: Int = 0,
        @SerialName("type") val type: String = "",
        @SerialName("external_id") val externalId: Int? = null,
        @SerialName("session_id") val sessionId: String = "",
        @SerialName("neon_id") val neonUserId: String = "",
        @SerialName("referer") val referer: String = "",
        @SerialName("href") val href: String = "",
        @SerialName("city_id") val locationId: Int
)
