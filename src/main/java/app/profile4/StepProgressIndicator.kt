/*
 * Draws a four-marker step progress bar. BoxWithConstraints supplies the available width, which
 * boxContent splits into three equal segments. A 2dp track is filled up to `step` segments, and
 * markers 0 to 3 are placed at the segment boundaries. For example, with a 900px width and step =
 * 1, the fill covers 300px and the markers sit near 0, 300, 600 and 900px. The current marker is
 * drawn larger with an extra ring, while the other markers use the primary color if reached and
 * the secondary color if not.
 */
package app.profile4

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.ui.compose.ifThenElse
import app.chat.pharmacist.ColorTokens

/**
 * `step` is expected in 0..3, matching the four markers; values outside that range are not
 * clamped.
 */
@Composable
fun StepProgressIndicator(
    step: Int,
    modifier: Modifier = Modifier,
) {
    val primaryColor = ColorTokens.getColorPrimary()
    val secondaryColor = ColorTokens.getColorShadowMedium2()
    // Used both as the diameter of non-current markers and as the amount by which every marker is
    // shifted left (half of it).
    val padding: Dp = 14.dp
    val stepWidth: Dp = 18.dp

    BoxWithConstraints(
        modifier = modifier.fillMaxWidth().height(40.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        boxContent(step, secondaryColor, primaryColor, padding, stepWidth, this)
    }
}

@Composable
private fun boxContent(
    step: Int,
    secondaryColor: Color,
    primaryColor: Color,
    padding: Dp,
    stepWidth: Dp,
    boxScope: BoxWithConstraintsScope,
) {
    // Three segments join four markers, so the segment length is width / 3.
    val totalSteps = 3
    val stepSpacing = boxScope.constraints.maxWidth.toFloat() / totalSteps
    // With step = 2 and 900px, the fill is 600px, reaching the third marker.
    val progressWidth = step * stepSpacing

    Canvas(
        modifier = Modifier.fillMaxWidth().height(2.dp),
    ) {
        drawSteps(secondaryColor, progressWidth, primaryColor, this)
    }

    // Markers 0 through 3: markers at or before `step` count as done, and only the one equal to
    // `step` is current.
    repeat(4) { stepNum ->
        val stepIsDone = stepNum <= step
        val stepInfo = stepNum == step

        // Non-current markers receive `padding` as their size argument, so they are 14dp, while
        // the current marker is stepWidth, 18dp.
        Box(
            modifier = Modifier
                .offset { offsetStep(stepNum, stepSpacing, padding, this) }
                .ifThenElse(
                    stepInfo,
                    { stepModifier(stepWidth, stepIsDone, secondaryColor, primaryColor, this) },
                    { inactiveStepModifier(padding, stepIsDone, primaryColor, secondaryColor, this) },
                ),
        )
    }
}

/**
 * The full-width track is drawn first and the progress bar second, so the fill paints over it. A
 * corner radius of half the height gives both bars rounded ends.
 */
private fun drawSteps(
    secondaryColor: Color,
    progressWidth: Float,
    primaryColor: Color,
    canvas: DrawScope,
) {
    canvas.drawRoundRect(
        color = secondaryColor,
        size = canvas.size,
        cornerRadius = CornerRadius(canvas.size.height / 2),
    )

    canvas.drawRoundRect(
        color = primaryColor,
        size = Size(progressWidth, canvas.size.height),
        cornerRadius = CornerRadius(canvas.size.height / 2),
    )
}

// Shifts each marker left by half its base size so it sits on its step position.
private fun offsetStep(
    index: Int,
    stepSpacing: Float,
    padding: Dp,
    offsetScope: Density,
): IntOffset {
    // At density 2, index 2, spacing 300: 600 − 28 / 2 = 586px from the left.
    val startPadding = (index * stepSpacing).toInt() - with(offsetScope) { padding.roundToPx() } / 2
    return IntOffset(startPadding, 0)
}

/**
 * Builds three concentric circles: an outer 80%-alpha secondary ring, a white ring inset 2dp, and
 * a center inset another 2dp that is primary when done.
 */
private fun stepModifier(
    stepWidth: Dp,
    stepIsDone: Boolean,
    secondaryColor: Color,
    primaryColor: Color,
    enterScope: Modifier,
): Modifier = Modifier
    .size(stepWidth)
    .background(secondaryColor.copy(alpha = 0.8f), CircleShape)
    .padding(2.dp)
    .background(ColorTokens.getColorWhite(), CircleShape)
    .padding(2.dp)
    .background(if (stepIsDone) primaryColor else secondaryColor, CircleShape)

/**
 * Draws a white 2dp ring around a filled center, which is primary once the step is reached and
 * secondary otherwise.
 */
private fun inactiveStepModifier(
    stepWidth: Dp,
    stepIsDone: Boolean,
    primaryColor: Color,
    secondaryColor: Color,
    exitScope: Modifier,
): Modifier = Modifier
    .size(stepWidth)
    .background(ColorTokens.getColorWhite(), CircleShape)
    .padding(2.dp)
    .background(if (!stepIsDone) secondaryColor else primaryColor, CircleShape)
