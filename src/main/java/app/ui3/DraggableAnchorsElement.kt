/*
 * Builds a ScrollOffsetModifier node once in create, and Compose calls update on that existing
 * node only when this element is not equal to the previous one, reapplying its state, anchors and
 * orientation.
 */
package app.ui3

import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.node.ModifierNodeElement

internal class DraggableAnchorsElement<T : Any>(
    private val state: AnchoredDraggableState<T>,
    private val anchors: Function2<*, *, *>,
    private val orientation: Orientation
): ModifierNodeElement<ScrollOffsetModifier>() {
    override fun create(): ScrollOffsetModifier = ScrollOffsetModifier(state, anchors, orientation)

    override fun update(node: ScrollOffsetModifier) {
        node.setScrollState(state)
        node.setMeasureBlock(anchors)
        node.setOrientation(orientation)
    }

    override fun equals(other: Any?) = other is DraggableAnchorsElement<*> &&
            state == other.state &&
            anchors === other.anchors &&
            orientation == other.orientation

    /**
     * Mixes the same three fields as equals with a multiplier of 31, so equal elements always hash
     * alike.
     */
    override fun hashCode(): Int
    {
        var result = state.hashCode()
        result = 31 * result + anchors.hashCode()
        return 31 * result + orientation.hashCode()
    }


}
