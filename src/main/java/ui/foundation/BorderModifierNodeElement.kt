/*
 * Compose modifier element that carries a border width, brush and shape into a PaymentTabTitle
 * node. create builds the node from the three values, and update copies them onto an existing
 * node. Field-by-field equals and hashCode let Compose treat an element with the same three values
 * as unchanged across recompositions.
 */
package ui.foundation

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.unit.Dp

internal class BorderModifierNodeElement(
    private val width: Dp,
    private val brush: Brush,
    private val shape: Shape
) : ModifierNodeElement<PaymentTabTitle>() {
    override fun create() = PaymentTabTitle(width, brush, shape)

    override fun update(node: PaymentTabTitle) {
        node.setWidth(width)
        node.setBrush(brush)
        node.setShape(shape)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BorderModifierNodeElement) return false
        if (width != other.width) return false
        if (brush != other.brush) return false
        if (shape != other.shape) return false
        return true
    }

    /**
     * Uses the same 31-multiplier mix over the same three fields as equals, so equal elements
     * always hash alike.
     */
    override fun hashCode() = (((width.hashCode() * 31) + brush.hashCode()) * 31) + shape.hashCode()

    override fun toString(): String {
        return "BorderModifierNodeElement(width=$width, brush=$brush, shape=$shape)"
    }
}
