/*
 * Bundles background, text, icon tint and border colors for one tab.
 */
package tabs

import androidx.compose.ui.graphics.Color

internal data class TabColors(
    val backgroundColor: Color,
    val textColor: Color,
    val iconTint: Color,
    val borderColor: Color
)
