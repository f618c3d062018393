/*
 * Draws a small rounded count badge in Compose. CounterSize supplies the height and text size, and
 * CounterType supplies the background and text colours. Counter combines one of each with the
 * count, and the two choices are independent, so either size works with any of the four schemes.
 */
package counter

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chat.pharmacist.ColorTokens

/** Counter badge sizes: M is 24 dp high, S is 16 dp high. */
enum class CounterSize(val height: Dp, val fontSize: TextUnit) {
    M(24.dp, 14.sp),
    S(16.dp, 10.sp),
}

/** Counter badge colour schemes, each with a title the sample shows beside it. */
enum class CounterType(val title: String, val background: Color, val content: Color) {
    PRIMARY("Primary", ColorTokens.colorSecondary, ColorTokens.colorWhite),
    SECONDARY("Secondary", ColorTokens.colorSecondaryVariant, ColorTokens.colorSecondary),
    ACCENT("Accent", ColorTokens.colorPinkLight, ColorTokens.colorWhite),
    DISABLED("Disabled", ColorTokens.colorShadowMedium2, ColorTokens.colorShadowDark),
}

/** A pill showing the count; counts above 99 show as "99+". */
@Composable
fun Counter(count: Int, type: CounterType, size: CounterSize, modifier: Modifier = Modifier) {
    // Modifier order matters here. The caller's modifier comes first. The minimum width equal to
    // the height keeps a one-digit count round, since CircleShape rounds the ends by half the
    // height. Padding added after the background sits inside the coloured area.
    Box(
        modifier = modifier
            .height(size.height)
            .defaultMinSize(minWidth = size.height)
            .background(type.background, CircleShape)
            .padding(horizontal = 6.dp),
        contentAlignment = Alignment.Center,
    ) {
        // For example, 7 shows "7", 99 shows "99", and 100 or 1500 show "99+". Only the upper end
        // is capped, so negative counts show as they are.
        Text(text = if (count > 99) "99+" else count.toString(), color = type.content, fontSize = size.fontSize)
    }
}
