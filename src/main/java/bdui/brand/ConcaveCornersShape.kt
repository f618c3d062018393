/*
 * Builds an outline of two small closed pieces, one at each side edge, placed cornerRadius below
 * the top. Each piece runs inward notchRadius along a horizontal line and then follows a quarter
 * circle of radius notchRadius back to the edge. The area between the edge and that arc is the
 * concave region. Both radii are converted from dp to pixels on every call. The height is never
 * read, and layoutDirection does not swap the pieces.
 */
package bdui.brand

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

class ConcaveCornersShape(
    private val cornerRadius: Dp,
    private val notchRadius: Dp,
) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline {
        val cornerRadiusPx = with(density) { cornerRadius.toPx() }
        val notchRadiusPx = with(density) { notchRadius.toPx() }

        val path = Path().apply {
            // Notch at the left edge
            moveTo(0f, cornerRadiusPx)
            lineTo(notchRadiusPx, cornerRadiusPx)
            // Circle centred at (n, c+n) in pixels: the arc goes from its top point to its left
            // point. For example, cornerRadius 16dp and notchRadius 8dp at density 2 give a left
            // piece spanning x 0..16 and y 32..48.
            arcTo(
                rect = Rect(
                    left = 0f,
                    top = cornerRadiusPx,
                    right = notchRadiusPx * 2,
                    bottom = cornerRadiusPx + notchRadiusPx * 2
                ),
                startAngleDegrees = -90f,
                sweepAngleDegrees = -90f,
                forceMoveTo = false
            )
            close()

            val widthPx = size.width

            // Notch at the right edge
            moveTo(widthPx, cornerRadiusPx)
            lineTo(widthPx - notchRadiusPx, cornerRadiusPx)
            // This mirrors the left piece with a positive sweep, ending at (width, c+n) before
            // close returns to (width, c).
            arcTo(
                rect = Rect(
                    left = widthPx - notchRadiusPx * 2,
                    top = cornerRadiusPx,
                    right = widthPx,
                    bottom = cornerRadiusPx + notchRadiusPx * 2
                ),
                startAngleDegrees = -90f,
                sweepAngleDegrees = 90f,
                forceMoveTo = false
            )
            close()
        }

        return Outline.Generic(path)
    }
}
