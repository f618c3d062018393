/*
 * Immutable pair of a loading flag and version text; copy() yields changed states.
 */
package app.profile3

data class ProfileSettingsState(
    val isLoading: Boolean = false,
    val versionNumber: String = ""
)
