/*
 * Renders a button whose content is either a title with an optional right-aligned subtitle or,
 * while `loading` is true, a small looping loader icon. LoadingButton passes click, enabled, size
 * and colors straight to BaseButton and only chooses the content. ButtonLoader drives an animated
 * vector by flipping one state flag in a coroutine loop and swapping between two painters.
 */
package button

import androidx.compose.animation.graphics.ExperimentalAnimationGraphicsApi
import androidx.compose.animation.graphics.res.animatedVectorResource
import androidx.compose.animation.graphics.res.rememberAnimatedVectorPainter
import androidx.compose.animation.graphics.vector.AnimatedImageVector
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui2.AppButton as BaseButton
import app.ui2.ButtonColors
import app.ui2.ButtonSize
import kotlinx.coroutines.delay
import app.resources2.DrawableIds
import app.chat.pharmacist.Typography
import app.ui.compose.showIf as Visible
import app.ui.compose.spToDp

@Composable
fun LoadingButton(
    loading: Boolean,
    title: String,
    subtitle: String = "",
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonColors.Primary(),
    size: ButtonSize = ButtonSize.L,
    onClick: () -> Unit
) {
    val contentColor = colors.contentColor
    BaseButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        size = size,
        colors = colors
    ) {
        if (loading) {
            // While loading, title and subtitle are not shown, but `enabled` and `onClick` still
            // reach BaseButton unchanged.
            ButtonLoader(colors = colors)
        } else {
            Row(
                modifier = Modifier
                    .padding(horizontal = spToDp(16)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both texts use weight 1f, so with a subtitle they split the row evenly; without
                // one the title takes the full width.
                Text(
                    modifier = Modifier.weight(1f),
                    text = title,
                    color = contentColor,
                    textAlign = TextAlign.Start,
                    style = Typography.buttonText
                )
                Visible(subtitle.isNotEmpty()) {
                    Text(
                        modifier = Modifier.weight(1f),
                        text = subtitle,
                        color = contentColor,
                        textAlign = TextAlign.End,
                        style = Typography.buttonText
                    )
                }
            }
        }
    }
}

@OptIn(ExperimentalAnimationGraphicsApi::class)
@Composable
private fun ButtonLoader(
    colors: ButtonColors = ButtonColors.Primary()
) {
    val darkColor = colors.contentColor
    val loader = AnimatedImageVector.animatedVectorResource(DrawableIds.loader)
    var valueBase by remember { mutableStateOf(false) }
    // The two painters always have opposite `atEnd` values, so the one displayed is always the one
    // whose `atEnd` has just become true and is animating toward its end.
    val forwardPainter = rememberAnimatedVectorPainter(loader, atEnd = valueBase)
    val backwardPainter = rememberAnimatedVectorPainter(loader, atEnd = !valueBase)

    // Keyed on `loader`, so the loop is cancelled when ButtonLoader leaves composition, for
    // example when `loading` turns false.
    LaunchedEffect(loader) {
        // Flip the animation direction shortly before each run finishes
        while (true) {
            valueBase = !valueBase
            // Flips 220 ms before a run ends; a 1000 ms animation flips every 780 ms.
            delay(loader.totalDuration - 220L)
        }
    }
    Icon(
        painter = if (valueBase) forwardPainter else backwardPainter,
        contentDescription = null,
        modifier = Modifier
            .size(24.dp),
        tint = darkColor
    )

}
