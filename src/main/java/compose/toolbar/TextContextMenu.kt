/*
 * Collects context-menu data by running the block of each CallbackNode found under TraverseKey on
 * one shared a_2 scope, then returning scope.c().
 */
package compose.toolbar

import renbera.j2_2
import renbera.j_2
import renbera.k2_2

import app.focus2.a_2

import w0.c_2

internal fun j_2.collectFilters(): c_2 {
    val scope = a_2()
    traverseNodes(scope::addFilter) { it(scope) }
    return scope.c()
}

private fun <T> j_2.traverseNodes(
    addFilter: (T) -> Unit,
    applier: (a_2.() -> Unit) -> Unit
) {
    k2_2.c(this, TraverseKey) { node: j2_2 ->
        if (node is CallbackNode) {
            applier(node.block)
            true
        } else {
            // Any other node type under this key throws IllegalStateException.
            error("TextContextMenuDataNode.TraverseKey key must only be attached to instances of TextContextMenuDataNode.")
        }
    }
}
