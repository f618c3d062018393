/*
 * Serializable color with optional hex text and transparency. Absent fields decode as null, and
 * toString prints them as null.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

@Serializable
data class ELKColorResponse(
    val hex: String? = null,
    val transparent: Float? = null
) {
    override fun toString(): String = buildString {
        append("ELKColorResponse(")
        append("hex=").append(hex).append(", ")
        append("transparent=").append(transparent)
        append(")")
    }
}
