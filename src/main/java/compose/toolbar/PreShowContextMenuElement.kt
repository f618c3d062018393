/*
 * Describes a node holding an optional pre-show callback: a() creates a PreShowContextMenuNode
 * with it, b() updates an existing node, and equality is reference identity of the callback, with
 * null hashing to 0.
 */
package compose.toolbar

import renbera.z0_2

internal class PreShowContextMenuElement(
    private val onPreShowContextMenu: Function2<*, *, *>?,
) : z0_2<PreShowContextMenuNode>() {

    override fun a(): PreShowContextMenuNode {
        return PreShowContextMenuNode(onPreShowContextMenu)
    }

    override fun b(node: PreShowContextMenuNode) {
        node.setOnPreShowContextMenu(onPreShowContextMenu)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        } else if (other == null || other !is PreShowContextMenuElement) {
            return false
        }
        return onPreShowContextMenu === other.onPreShowContextMenu
    }

    override fun hashCode(): Int = onPreShowContextMenu.hashCode()
}
