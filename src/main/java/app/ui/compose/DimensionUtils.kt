package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/**
 * Scales by font scale only; for example 16 at font scale 1.5 gives 24.dp.
 */
@Composable
fun spToDp(sp: Int): Dp = (sp * LocalConfiguration.current.fontScale).dp

@Composable
fun textDp(value: Int): TextUnit {
    val density = LocalDensity.current
    return value.toTextUnit(density)
}

/**
 * Converts dp to sp through the density's font scale, so the text keeps the same physical size
 * whatever the user's font setting.
 */
fun Int.toTextUnit(density: Density): TextUnit = with(density) { this@toTextUnit.dp.toSp() }

/**
 * Parses a color string in either RGB (6 digits) or ARGB (8 digits) format.
 * 6-digit "RRGGBB" strings are assumed to be fully opaque (FF alpha).
 * 8-digit "AARRGGBB" strings use the first two digits for alpha (00-FF).
 */
fun parseColorOrNull(colorStr: String?): Color? {
    if (colorStr.isNullOrBlank()) return null
    return try {
        // Only the "0x" prefix is removed; a leading "#" makes parsing fail and gives null.
        val clean = colorStr.removePrefix("0x")
        val value = clean.toLong(16)
        // Six digits get full alpha: "FF0000" becomes 0xFFFF0000. Any other length is used
        // unchanged, so "80FF0000" is half-transparent red.
        Color(if (clean.length == 6) value or 0xFF000000L else value)
    } catch (e: Exception) {
        null
    }
}

/** The qualified form callers write: DimensionUtils.spToDp(..), DimensionUtils.parseColorOrNull(..) (Java too). */
object DimensionUtils {
    @JvmStatic
    @Composable
    @JvmName("spToDp")
    fun spToDp(sp: Int): Dp = app.ui.compose.spToDp(sp)

    @JvmStatic
    @JvmName("parseColorOrNull")
    fun parseColorOrNull(value: String?): Color? = app.ui.compose.parseColorOrNull(value)
}
