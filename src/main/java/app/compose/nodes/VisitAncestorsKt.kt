/*
 * Finds the nearest AncestorNode above this modifier node and hands it this node's layout bounds.
 * The search starts at the parent of this node in its own modifier chain and moves toward the
 * head. It then continues from the tail of each ancestor layout node's chain. Inside a
 * DelegatingNode whose kind set matches, it also descends into the delegates. If no AncestorNode
 * is found, or this node is not attached, the function returns without calling anything.
 */
package app.compose.nodes

import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.internal.throwIllegalStateException
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.NodeKind
import androidx.compose.ui.node.pop
import androidx.compose.ui.node.requireLayoutCoordinates
import androidx.compose.ui.node.requireLayoutNode
import androidx.compose.ui.unit.toSize

suspend fun DelegatableNode.visitAncestors(onAncestorWasReached: (() -> Rect?)? = null) {
    if (!node.isAttached) {
        return
    }

    // Mask of the AncestorNode kind, tested with a bitwise and against each node's kindSet and
    // aggregateChildKindSet; a non-zero result means the kind is present.
    val mask = NodeKind<AncestorNode>(524288).mask
    if (!node.isAttached) {
        throwIllegalStateException("visitAncestors called on an unattached node")
    }

    // walks up the modifier chains of this node and its layout ancestors to the nearest AncestorNode
    var coordinator: Modifier.Node? = node.parent
    // Stays null unless the walk hits an AncestorNode; the labelled break leaves every loop as
    // soon as one is found.
    var ancestorNode: AncestorNode? = null
    // The layout node that owns this modifier node; each pass of the outer loop moves it one level
    // up the layout tree.
    var currentLayoutNode: LayoutNode? = requireLayoutNode()
    executionLabel@ while (currentLayoutNode != null) {
        // The head's aggregate kind set covers the whole chain, so a layout node with no matching
        // node anywhere is skipped without walking its modifiers.
        if (currentLayoutNode.nodes.head.aggregateChildKindSet and mask != 0) {
            while (coordinator != null) {
                if (coordinator.kindSet and mask != 0) {
                    var node: Modifier.Node? = coordinator
                    var delegatingThis: MutableVector<Modifier.Node>? = null
                    // Depth-first search through delegates; delegatingThis is a stack that is
                    // created only when some DelegatingNode has two or more matching delegates.
                    tailrecLabel@ while (node != null) {
                        when (node) {
                            is AncestorNode -> {
                                ancestorNode = node
                                break@executionLabel
                            }

                            else -> {
                                // Scans the delegate list. With exactly one match the loop
                                // continues on that delegate without allocating. With delegates A
                                // and C matching and B not, count reaches 2 at C, so A and then C
                                // are pushed and node becomes null.
                                if (node.kindSet and mask != 0 && node is DelegatingNode) {
                                    var count = 0
                                    val toCheck: Modifier.Node? = node.delegate
                                    var next = toCheck
                                    while (next != null) {
                                        if (next.kindSet and mask != 0) {
                                            count++
                                            if (count == 1) {
                                                node = next
                                            } else {
                                                if (delegatingThis == null) {
                                                    delegatingThis = MutableVector(arrayOfNulls<Modifier.Node>(16), 0)
                                                }
                                                if (node != null) {
                                                    delegatingThis.add(node)
                                                    node = null
                                                }
                                                delegatingThis.add(next)
                                            }
                                        }
                                        next = next.child
                                    }
                                    if (count == 1) {
                                        continue@tailrecLabel  // loop again with current node
                                    }
                                }
                            }
                        }
                        // Takes the last pushed delegate, so C is visited before A. The inner loop
                        // ends once pop yields null.
                        node = delegatingThis.pop()
                    }
                }
                // Moves to the previous node in the same chain, toward the head.
                coordinator = coordinator.parent
            }
        }
        currentLayoutNode = currentLayoutNode.parent
        // Restarts the inner walk from the tail of the parent layout node's chain; at the root
        // this is null and the outer loop ends.
        coordinator = currentLayoutNode?.nodes?.tail
    }

    // No AncestorNode was found above this node, so there is nothing to notify.
    val ancestorNodeValue = ancestorNode ?: return

    val layoutCoordinates = requireLayoutCoordinates()
    // The lambda prefers the caller's Rect. If the caller passed nothing, or its lambda returned
    // null, it uses this node's own bounds from the origin, so a 200×100 size gives Rect(0, 0,
    // 200, 100). It gives null once the coordinates are detached.
    ancestorNodeValue.findAncestor(layoutCoordinates) {
        onAncestorWasReached?.invoke()
            ?: layoutCoordinates.takeIf { it.isAttached }?.size?.toSize()?.toRect()
    }
}
