/*
 * Immutable width and brush pair with value equality. Two strokes built from equal widths and
 * equal brushes compare equal and hash alike, so a fresh instance with the same values counts as
 * the same stroke.
 */
package ui.foundation

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.Dp

class BorderStroke(val width: Dp, val brush: Brush) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BorderStroke) return false


        if (width != other.width) return false
        if (brush != other.brush) return false

        return true
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + brush.hashCode()
        return result
    }

    override fun toString(): String {
        return "BorderStroke(width=$width, brush=$brush)"
    }


}
