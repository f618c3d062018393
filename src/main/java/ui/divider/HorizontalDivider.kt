/*
 * Draws a full-width horizontal line whose canvas height equals the stroke thickness, coloured by
 * default from ColorTokens.colorInfo.
 */
package ui.divider

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import app.chat.pharmacist.ColorTokens

@Composable
fun HorizontalDivider(
    modifier: Modifier = Modifier,
    thickness: Dp = 1.dp,
    color: Color = ColorTokens.colorInfo,
) {
    // The canvas height matches the stroke width, so the line fills the box exactly.
    Canvas(
        modifier = modifier
            .fillMaxWidth()
            .height(thickness)
    ) {
        drawDividerLine(thickness, color)
    }
}

private fun DrawScope.drawDividerLine(
    thickness: Dp,
    color: Color
) {
    val thicknessPx = thickness.toPx()
    // A stroke is centred on its path, so placing it at half the thickness (y = 1.5px for a 3px
    // stroke) keeps it within the canvas rows 0 to 3.
    drawLine(
        color = color,
        start = Offset(0f, thicknessPx / 2f),
        end = Offset(size.width, thicknessPx / 2f),
        strokeWidth = thicknessPx
    )
}
