/*
 * Describes a Compose modifier that creates a ScrollSizeModifier node once, and when the element
 * changes pushes its state, anchors and orientation onto that existing node instead of recreating
 * it.
 */
package app.ui3

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.node.ModifierNodeElement

internal class AnchoredDraggableElement<T : Any>(
    private val state: AnchoredDraggableState<T>,
    private val anchors: Function2<*, *, *>,
    private val orientation: Orientation
): ModifierNodeElement<ScrollSizeModifier>() {
    override fun create(): ScrollSizeModifier = ScrollSizeModifier(state, anchors, orientation)

    override fun update(node: ScrollSizeModifier) {
        node.setScrollState(state)
        node.setMeasureBlock(anchors)
        node.setOrientation(orientation)
    }

    /**
     * Anchors are compared by reference, so passing a new function object on each recomposition
     * makes the elements unequal and triggers update.
     */
    override fun equals(other: Any?) = other is AnchoredDraggableElement<*> &&
            state == other.state &&
            anchors === other.anchors &&
            orientation == other.orientation

    override fun hashCode(): Int
    {
        var result = state.hashCode()
        result = 31 * result + anchors.hashCode()
        return 31 * result + orientation.hashCode()
    }


}
