/*
 * Response wrapper holding one status code, which falls back to -1 when the JSON omits it.
 */
package app.neon.dto

import kotlinx.serialization.Serializable

@Serializable
data class NeonGoodsDefaultResponse(
    val status: Int = -1
)
