@file:JvmName("StatusIndicatorKt")

package indicator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chat.pharmacist.ColorTokens

/** Fill of a status indicator: the brand colour, or the muted one for nothing to report. */
enum class IndicatorColor { PRIMARY, TERTIARY }

/** Diameter and text size of a status indicator. */
enum class IndicatorSizes(val diameter: Dp, val fontSize: TextUnit) { M(20.dp, 12.sp) }

/** A round indicator with [count] in white on the [color] fill, as the profile's chat badge draws it. */
@Composable
fun draw(modifier: Modifier = Modifier, count: Int, color: IndicatorColor, size: IndicatorSizes) {
    val fill = if (color == IndicatorColor.PRIMARY) ColorTokens.colorPrimary else ColorTokens.colorGrayMedium
    Box(modifier.size(size.diameter).background(fill, CircleShape), contentAlignment = Alignment.Center) {
        Text(text = count.toString(), color = ColorTokens.colorWhite, fontSize = size.fontSize)
    }
}
