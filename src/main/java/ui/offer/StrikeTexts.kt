/*
 * Draws text with a slanted line across it on a canvas. The composable measures the text and sizes
 * the canvas to those bounds. A private helper then draws both the text and the line inside that
 * canvas.
 */
package ui.offer

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import app.chat.pharmacist.colorDisabled
import app.chat.pharmacist.colorShadowDark
import app.price.pixelsToDp
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

@Composable
fun StrikeText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = colorShadowDark,
    lineColor: Color = colorDisabled,
    style: TextStyle = TextStyle.Default,
    angle: Float = 350f
) {
    val textMeasurer = rememberTextMeasurer()
    // The text is measured on every recomposition, and the same layout is used for sizing and
    // drawing, so both agree.
    val textLayout = textMeasurer.measure(text, style)
    val width = pixelsToDp(textLayout.size.width)
    val height = pixelsToDp(textLayout.size.height)
    val sizedModifier = modifier.size(width, height)

    Canvas(modifier = sizedModifier) {
        drawStrikeLine(angle, textLayout, color, lineColor, this)
    }
}

// Draws the text and a line through its centre at the given angle, as long as the text's diagonal
private fun drawStrikeLine(
    angle: Float,
    textLayout: TextLayoutResult,
    color: Color,
    lineColor: Color,
    canvas: DrawScope
) {
    // The default of 350 degrees equals -10 degrees; since canvas y grows downward, the line rises
    // from left to right.
    val alpha = Math.toRadians(angle.toDouble()).toFloat()
    val length = hypot(textLayout.size.width.toFloat(), textLayout.size.height.toFloat())
    val offsetX = cos(alpha) * length / 2
    val offsetY = sin(alpha) * length / 2
    // For example, 100x20 px text gives a length of about 102, offsetX about 50.2 and offsetY
    // about -8.9, so the line runs from (-0.2, 18.9) to (100.2, 1.1), just past the edges.
    val startX = textLayout.size.width / 2f - offsetX
    val startY = textLayout.size.height / 2f - offsetY
    val endX = textLayout.size.width / 2f + offsetX
    val endY = textLayout.size.height / 2f + offsetY

    // The text is drawn first so the line paints over it.
    canvas.drawText(textLayout, color = color)
    canvas.drawLine(
        color = lineColor,
        start = Offset(startX, startY),
        end = Offset(endX, endY),
        strokeWidth = 3f
    )
}
