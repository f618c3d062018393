/*
 * Bundles a required UI color mode with SIDPreferences, which may be null.
 */
package app.partner

import sid.sdk.global.models.SIDPreferences
import sid.sdk.ui.models.root.UIColorMode

data class SidUiTuneEntity(
	val colorMode: UIColorMode,
	val preferences: SIDPreferences?
)
