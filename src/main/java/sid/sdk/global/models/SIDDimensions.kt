/*
 * Holds two optional serializable size values; copyNotNull merges overrides into them, keeping a
 * field whenever its override is null.
 */
package sid.sdk.global.models

import kotlinx.serialization.Serializable

/**
 * SIDDimensions for customizing the size of the SIDFeature Elk
 */
@Serializable
public data class SIDDimensions (
    val elkHorizontalPadding: Int? = null,
    val elkSpaceUserInfoMini: Int? = null,
) {
    public fun copyNotNull(
        newElkHorizontalPadding: Int? = elkHorizontalPadding,
        newElkSpaceUserInfoMini: Int? = elkSpaceUserInfoMini,
    ): SIDDimensions {
        // Arguments default to the current values, so a call with no arguments returns this same
        // instance.
        val isCopyOnly = newElkHorizontalPadding == elkHorizontalPadding &&
                newElkSpaceUserInfoMini == elkSpaceUserInfoMini

        // A null override never clears a field: (16, 8) given padding null yields a new (16, 8).
        return if (isCopyOnly) this else SIDDimensions(
            elkHorizontalPadding = if (newElkHorizontalPadding == null) elkHorizontalPadding else newElkHorizontalPadding,
            elkSpaceUserInfoMini = if (newElkSpaceUserInfoMini == null) elkSpaceUserInfoMini else newElkSpaceUserInfoMini
        )
    }
}
