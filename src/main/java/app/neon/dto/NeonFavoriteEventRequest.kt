/*
 * Serializable request body for a favorite event, with SerialName mapping the Kotlin property
 * names to snake_case JSON keys.
 */
package app.neon.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NeonFavoriteEventRequest(
    var key: String = "YOUR_NEON_API_KEY",
    var type: String = "",
    @SerialName("external_id")
    var externalId: Int? = null,
    var sku: Int = 0,
    @SerialName("session_id")
    var sessionId: String = "",
    @SerialName("neon_id")
    var neonUserId: String = "",
    var referer: String = "",
    var href: String = "",
    @SerialName("city_id")
    val locationId: Int
)
