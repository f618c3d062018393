package sid.sdk.global.models

import kotlinx.serialization.Serializable

/**
 * SIDColor sets the global colors used in SID
 * - Sets the colors for dark and light mode supported
 */
@Serializable
public data class SIDColor (
    val light: Int? = null,
    val dark: Int? = null,
) {
    public fun copyNotNull(
        newLight: Int? = light,
        newDark: Int? = dark,

    ): SIDColor {
        val isCopyOnly = newLight == light &&
                newDark == dark

        // Null keeps the current value, so colors can't be cleared: SIDColor(1,
        // 2).copyNotNull(newDark = null) gives a new SIDColor(1, 2).
        return if (isCopyOnly) this else SIDColor(
            light = if (newLight == null) light else newLight,
            dark = if (newDark == null) dark else newDark
        )
    }
}
