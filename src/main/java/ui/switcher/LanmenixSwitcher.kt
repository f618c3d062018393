/*
 * Draws a 44 by 24 dp Compose toggle: a rounded track and a round thumb that slides between the
 * ends as checked changes. Colors depend on enabled and checked, and the disabled colors take
 * precedence. A click without ripple, gated by enabled through noRippleClick, reports the opposite
 * of checked to onCheckedChange. The track color is also exposed in semantics as colorId.
 */
package ui.switcher

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.ui.compose.colorId
import app.ui.compose.noRippleClick
import app.ui.compose.withTestId

@Composable
fun LanmenixSwitcher(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    checkedTrackColor: Color = ColorTokens.colorSecondary,
    uncheckedTrackColor: Color = ColorTokens.colorSuccess,
    disabledTrackColor: Color = ColorTokens.colorInfo,
    disabledThumbColor: Color = ColorTokens.colorShadowMedium2,
    enabledThumbColor: Color = Color.White,
) {
    // Animates between 0 and 1 so the thumb glides, and the value is the lerp fraction for the
    // thumb center.
    val thumbOffset = animateFloatAsState(if (checked) 1f else 0f)
    val thumbRadius = 10.dp
    // The thumb center sits 12 dp in from each end (radius plus 2 dp), leaving a 2 dp gap between
    // the thumb and the track edge.
    val thumbDiameterPx =
        with(LocalDensity.current) {
            (thumbRadius + 2.dp).toPx()
        }

    val thumbColor = if (!enabled) disabledThumbColor else enabledThumbColor
    // A disabled switch shows disabledTrackColor even when checked.
    val trackColor =
        if (!enabled) {
            disabledTrackColor
        } else {
            if (checked) checkedTrackColor else uncheckedTrackColor
        }

    Box(
        modifier =
            modifier
                .withTestId("reviewPrivacyToggle")
                .semantics(mergeDescendants = false) {
                    colorId = trackColor
                }.size(
                    width = 44.dp,
                    height = 24.dp,
                ).noRippleClick(enabled) { onCheckedChange(!checked) },
    ) {
        // The thumb center x runs from 12 dp to the width minus 12 dp, which is 12 to 32 dp on the
        // 44 dp track. The thumb is vertically centred, with 2 dp clearance above and below.
        Canvas(
            modifier =
                Modifier
                    .matchParentSize(),
            onDraw = {
                drawRoundRect(
                    color = trackColor,
                    topLeft = Offset.Zero,
                    size = size,
                    cornerRadius = CornerRadius(30.dp.toPx(), 30.dp.toPx()),
                )

                drawCircle(
                    color = thumbColor,
                    radius = thumbRadius.toPx(),
                    center =
                        Offset(
                            x =
                                androidx.compose.ui.util.lerp(
                                    start = thumbDiameterPx,
                                    stop = size.width - thumbDiameterPx,
                                    fraction = thumbOffset.value,
                                ),
                            y = size.height / 2,
                        ),
                )
            },
        )
    }
}
