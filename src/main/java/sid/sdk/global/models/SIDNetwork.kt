/*
 * Serializable holder for an optional version string and header map, whose copyNotNull merges new
 * values in and keeps the current ones wherever an argument is null.
 */
package sid.sdk.global.models

import kotlinx.serialization.Serializable
import androidx.annotation.Keep

@Serializable
data class SIDNetwork(
    @Keep
    val versionELK: String? = null,
    val headersELK: Map<String, String>? = null
) {
    /** Returns a copy where only non-null arguments replace the current values. */
    fun copyNotNull(
        newVersionELK: String? = null,
        newHeadersELK: Map<String, String>? = null
    ): SIDNetwork {

        // Returns the same instance only when both arguments equal the current values, such as
        // both null when nothing is set.
        if (newVersionELK == versionELK && newHeadersELK == headersELK) return this

        // These locals shadow the properties, so each null argument falls back to the current
        // value.
        val versionELK = newVersionELK ?: versionELK
        val headersELK = newHeadersELK ?: headersELK

        return SIDNetwork(versionELK, headersELK)
    }
}
