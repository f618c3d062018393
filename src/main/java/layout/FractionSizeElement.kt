/*
 * Describes a size modifier by a fraction and optional width and height states. It builds a node
 * on first use and later writes the same three values onto an existing node instead.
 */
package layout

import androidx.compose.runtime.State
import c3.ModifierNodeElement

/**
 * Modifier element that creates and updates a [FractionSizeNode] with the given fraction
 * and optional width and height states.
 */
private class FractionSizeElement(
    private val fraction: Float,
    private val widthState: State<Int>? = null,
    private val heightState: State<Int>? = null,
    private val inspectorName: String,
) : ModifierNodeElement<FractionSizeNode>() {

    override fun create(): FractionSizeNode = FractionSizeNode(fraction, widthState, heightState)

    override fun update(node: FractionSizeNode) {
        node.fraction = fraction
        node.widthState = widthState
        node.heightState = heightState
    }

    /**
     * inspectorName takes no part in equality, so elements that differ only in it count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FractionSizeElement) return false
        return fraction == other.fraction &&
                widthState == other.widthState &&
                heightState == other.heightState
    }

    /**
     * Combines the same three fields as equals, so equal elements hash alike.
     */
    override fun hashCode(): Int {
        var result = widthState?.hashCode() ?: 0
        result = 31 * result + (heightState?.hashCode() ?: 0)
        result = 31 * result + fraction.hashCode()
        return result
    }
}
