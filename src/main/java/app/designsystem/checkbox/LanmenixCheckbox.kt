/*
 * Draws a square checkbox on a Canvas as a filled rounded box, a rounded outline and a checkmark
 * that fades in as an animated progress moves toward 1. The colours are State values taken from a
 * CheckboxColors, given the enabled flag and an On or Off state derived from checked. Click
 * handling is attached through toggleable only when a change callback is supplied.
 */
package app.designsystem.checkbox

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.CheckboxColors
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.compose.conditional

/**
 * Used as the default checkboxSize, so the box is 16dp square unless the caller passes another
 * size.
 */
private val DefaultCheckboxPadding = 16.dp
private val CheckmarkPadding = 4.dp
private val CheckmarkStrokeWidth = 1.5.dp
private val BorderStrokeWidth = 2.dp

/**
 * invertBorder only reaches the default colors argument, so a colors object supplied by the caller
 * ignores it.
 */
@Composable
fun LanmenixCheckbox(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    invertBorder: Boolean = false,
    checkboxSize: Dp = DefaultCheckboxPadding,
    colors: CheckboxColors = LanmenixCheckboxColors(invertBorder = invertBorder),
    addPadding: Boolean = true,
    interactionSource: MutableInteractionSource? = null
) {
    // Only On or Off is produced here, so this composable never reaches the Indeterminate branches
    // of the colors.
    val toggleableState = if (checked) ToggleableState.On else ToggleableState.Off
    // Runs from 0 to 1 over 50 ms when checked and from 1 to 0 over 100 ms when unchecked; the
    // checkmark's alpha follows this value.
    val checkProgress = animateFloatAsState(
        targetValue = if (checked) 1.0f else 0.0f,
        animationSpec = tween(durationMillis = if (checked) 50 else 100),
        label = "LanmenixCheckboxCheckProgress"
    )
    val boxColor = colors.boxColor(enabled = enabled, state = toggleableState)
    val borderColor = colors.borderColor(enabled = enabled, state = toggleableState)
    val checkmarkColor = colors.checkmarkColor(state = toggleableState)

    val density = LocalDensity.current
    val sizePx = with(density) { checkboxSize.toPx() }
    val checkmarkStrokeWidthPx = with(density) { CheckmarkStrokeWidth.toPx() }
    val checkmarkPaddingPx = with(density) { CheckmarkPadding.toPx() }
    val borderStrokeWidthPx = with(density) { BorderStrokeWidth.toPx() }

    val interactionSource = interactionSource ?: remember { MutableInteractionSource() }

    // With addPadding the layout grows to at least the minimum interactive size, and
    // wrapContentSize centres the box in that space; the final size call fixes the Canvas at
    // checkboxSize.
    val canvasModifier = modifier
        .conditional(addPadding) { minimumInteractiveComponentSize() }
        .wrapContentSize()
        .then(
            if (onCheckedChange != null) {
                Modifier.toggleable(
                    value = checked,
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = enabled,
                    role = Role.Checkbox,
                    onValueChange = onCheckedChange
                )
            } else {
                // Without a callback nothing is attached, so the box is display-only, with no
                // click handling and no Checkbox role.
                Modifier
            }
        )
        .size(checkboxSize)

    Canvas(modifier = canvasModifier) {
        val checkboxSizePx = sizePx

        // The fill is drawn first and the outline is stroked over it, both with a corner radius
        // equal to the 4dp checkmark padding.
        drawRoundRect(
            color = boxColor.value,
            size = Size(checkboxSizePx, checkboxSizePx),
            cornerRadius = CornerRadius(checkmarkPaddingPx)
        )
        drawRoundRect(
            color = borderColor.value,
            size = Size(checkboxSizePx, checkboxSizePx),
            cornerRadius = CornerRadius(checkmarkPaddingPx),
            style = Stroke(width = checkmarkStrokeWidthPx)
        )

        // Drawing is skipped at 0, so no path is drawn once the uncheck animation finishes.
        if (checkProgress.value > 0.0f) {
            // Checkmark points are fractions of the canvas size; it fades in with the progress.
            val width = size.width
            val height = size.height
            val checkmarkPath = Path().apply {
                // For a 16dp canvas the stroke runs from (4dp, 8dp) to about (6.67dp, 10.67dp) and
                // then up to (12dp, about 4.67dp).
                moveTo(0.25f * width, 0.5f * height)
                lineTo(0.4167f * width, 0.6667f * height)
                lineTo(width * 0.75f, height * 0.2917f)
            }
            drawPath(
                path = checkmarkPath,
                color = checkmarkColor.value.copy(alpha = checkProgress.value),
                style = Stroke(width = borderStrokeWidthPx, cap = StrokeCap.Round, join = StrokeJoin.Round)
            )
        }
    }
}
