/*
 * Compose modifier element that holds the magnifier settings: centre callbacks, size callback,
 * zoom, size, corner radius, elevation, clipping and platform factory. create builds a
 * MagnifierNode from them. update pushes every setting into an existing node in a single call.
 * equals and hashCode cover the same ten fields, so Compose calls update only when the element
 * actually differs.
 */
package ui.foundation

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.unit.Dp

internal class MagnifierElement(
    private val sourceCenter: (Offset) -> Offset,
    private val magnifierCenter: ((Offset) -> Offset)?,
    private val onSizeChanged: ((DpSize) -> Unit)?,
    private val zoom: Float,
    private val useTextDefault: Boolean,
    private val size: Long,
    private val cornerRadius: Dp,
    private val elevation: Dp,
    private val clippingEnabled: Boolean,
    private val platformMagnifierFactory: PlatformMagnifierFactory,
) : ModifierNodeElement<MagnifierNode>() {
    override fun create(): MagnifierNode =
        MagnifierNode(
            sourceCenter = sourceCenter,
            magnifierCenter = magnifierCenter,
            onSizeChanged = onSizeChanged,
            zoom = zoom,
            useTextDefault = useTextDefault,
            size = size,
            cornerRadius = cornerRadius,
            elevation = elevation,
            clippingEnabled = clippingEnabled,
            platformMagnifierFactory = platformMagnifierFactory
        )

    /**
     * Every setting is passed again, including the callbacks and factory, so the node always ends
     * up with this element's full state.
     */
    override fun update(node: MagnifierNode) {
        node.update(
            sourceCenter = sourceCenter,
            magnifierCenter = magnifierCenter,
            zoom = zoom,
            useTextDefault = useTextDefault,
            size = size,
            cornerRadius = cornerRadius,
            elevation = elevation,
            clippingEnabled = clippingEnabled,
            onSizeChanged = onSizeChanged,
            platformMagnifierFactory = platformMagnifierFactory
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MagnifierElement) return false
        // The three function values are compared by reference (===). A lambda created anew on each
        // recomposition therefore makes the elements unequal, and the node is updated even if the
        // lambda does the same thing. The other fields are compared with ==.
        return sourceCenter === other.sourceCenter &&
                magnifierCenter === other.magnifierCenter &&
                zoom == other.zoom &&
                useTextDefault == other.useTextDefault &&
                size == other.size &&
                cornerRadius == other.cornerRadius &&
                elevation == other.elevation &&
                clippingEnabled == other.clippingEnabled &&
                onSizeChanged === other.onSizeChanged &&
                platformMagnifierFactory == other.platformMagnifierFactory
    }

    /**
     * Mixes all ten fields in order with a multiplier of 31. The nullable callbacks add 0 when
     * absent, matching equals.
     */
    override fun hashCode(): Int {
        var result = sourceCenter.hashCode()
        result = 31 * result + (magnifierCenter?.hashCode() ?: 0)
        result = 31 * result + zoom.hashCode()
        result = 31 * result + useTextDefault.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + cornerRadius.hashCode()
        result = 31 * result + elevation.hashCode()
        result = 31 * result + clippingEnabled.hashCode()
        result = 31 * result + (onSizeChanged?.hashCode() ?: 0)
        result = 31 * result + platformMagnifierFactory.hashCode()
        return result
    }
}
