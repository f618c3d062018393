/*
 * Describes a context-menu node by four values: a() builds a ContextMenuNode from them and b()
 * pushes them onto an existing node through its setters instead of rebuilding it.
 */
package compose.toolbar

import a3.y_2

import renbera.z0_2

import j2.g_2

internal class ContextMenuElement(
    private val requester: ToolbarRequester,
    private val onShow: (suspend () -> Unit)?,
    private val onHide: (suspend () -> Unit)?,
    private val computeContentBounds: (y_2) -> g_2?
) : z0_2<ContextMenuNode>() {

    override fun a(): ContextMenuNode = ContextMenuNode(
        requester, onShow, onHide, computeContentBounds
    )

    override fun b(node: ContextMenuNode) {
        node
            .also { it.setRequester(requester) }
            .also { it.setOnShow(onShow) }
            .also { it.setOnHide(onHide) }
            .also { it.setComputeContentBounds(computeContentBounds) }
    }

    /**
     * Compares each value by reference, so a freshly created lambda with the same body counts as
     * different.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other == null || other !is ContextMenuElement) return false
        if (requester !== other.requester) return false
        if (onShow !== other.onShow) return false
        if (onHide !== other.onHide) return false
        return computeContentBounds === other.computeContentBounds
    }

    /**
     * A null callback hashes to 0, so a missing onShow or onHide still gives a hash.
     */
    override fun hashCode(): Int {
        var result = requester.hashCode()
        result = 31 * result + onShow.hashCode()
        result = 31 * result + onHide.hashCode()
        result = 31 * result + computeContentBounds.hashCode()
        return result
    }
}
