/*
 * Holds two optional serializable font resource ids; copyNotNull merges overrides the same way,
 * keeping the existing id wherever an override is null.
 */
package sid.sdk.global.models

import kotlinx.serialization.Serializable

/**
 * SIDFonts defines the font used within SID
 */

@Serializable
public data class SIDFonts (
    val semiBoldResID: Int? = null,
    val mediumResID: Int? = null,
) {
    public fun copyNotNull(
        newSemiBoldResID: Int? = semiBoldResID,
        newMediumResID: Int? = mediumResID,
    ): SIDFonts {
        // Unchanged or omitted arguments return this instance rather than a copy.
        val isCopyOnly = newSemiBoldResID == semiBoldResID &&
                newMediumResID == mediumResID

        return if (isCopyOnly) this else SIDFonts(
            semiBoldResID = if (newSemiBoldResID == null) semiBoldResID else newSemiBoldResID,
            mediumResID = if (newMediumResID == null) mediumResID else newMediumResID
        )
    }
}
