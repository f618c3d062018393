/*
 * Compose modifier element that hands an optional InteractionSource to an InteractionSourceNode.
 * create passes the source to a new node, and update sets it on an existing one. Equality depends
 * only on the source.
 */
package ui.foundation

import interaction.InteractionSource
import androidx.compose.ui.node.ModifierNodeElement

internal class InteractionSourceElement(
    private val interactionSource: InteractionSource?,
) : ModifierNodeElement<InteractionSourceNode>() {

    override fun create(): InteractionSourceNode {
        return InteractionSourceNode(interactionSource)
    }

    override fun update(node: InteractionSourceNode) {
        node.setInteractionSource(interactionSource)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InteractionSourceElement) return false
        if (interactionSource != other.interactionSource) return false
        return true
    }

    override fun hashCode(): Int {
        // A null source hashes to 0, which matches equals treating two null sources as equal.
        return interactionSource?.hashCode() ?: 0
    }
}
