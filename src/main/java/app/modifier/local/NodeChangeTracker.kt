/*
 * Batches modifier-local attach, update and detach events, then refreshes the affected reader
 * nodes once the Owner finishes applying changes. scheduleAttach, scheduleUpdate and
 * scheduleDetach each add a node and its SupplierHolder to paired vectors. scheduleDispatch then
 * registers at most one end-apply listener per batch. When that listener runs, dispatchChanges
 * uses collectMatchingNodes to walk below every queued node, gathers matching BackwardsCompatNodes
 * into one set, clears the queues and calls updateModifierLocalConsumer on each collected node.
 * Each node vector and its callback vector must grow together, because dispatch pairs them by
 * index.
 */
package app.modifier.local

import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.BackwardsCompatNode
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.Nodes
import androidx.compose.ui.node.Owner
import androidx.compose.ui.node.addLayoutNodeChildren
import androidx.compose.ui.node.pop
import androidx.compose.ui.node.requireLayoutNode

internal class NodeChangeTracker(private val root: Owner) {
    /**
     * True from the moment a dispatch listener is registered until it runs; it keeps a second
     * listener from being registered for the same batch.
     */
    private var invalidated = false

    /**
     * Entries line up by index with attachCallbacks; each vector starts with room for 16 entries.
     */
    private val attachedNodes = MutableVector<BackwardsCompatNode>(
        content = arrayOfNulls(16),
        size = 0
    )
    private val attachCallbacks = MutableVector<SupplierHolder>(
        content = arrayOfNulls(16),
        size = 0
    )
    /**
     * Holds layout nodes rather than modifiers, lined up by index with detachCallbacks.
     */
    private val detachedNodes = MutableVector<LayoutNode>(
        content = arrayOfNulls(16),
        size = 0
    )
    private val detachCallbacks = MutableVector<SupplierHolder>(
        content = arrayOfNulls(16),
        size = 0
    )

    // Walks the subtree below the node and collects the nodes reading the key,
    // without descending past a node that provides the key again.
    private fun collectMatchingNodes(
        backwards: Modifier.Node,
        supplierHolder: SupplierHolder,
        result: MutableSet<BackwardsCompatNode>
    ) {
        val mask = Nodes.Locals.mask
        // Throws IllegalStateException when the start node is detached; both callers in
        // dispatchChanges check attachment before calling.
        check(backwards.node.isAttached) { "visitSubtreeIf called on an unattached node" }
        val stack = MutableVector<Modifier.Node>(
            content = arrayOfNulls(16),
            size = 0
        )
        // With no later node in the chain, the walk is seeded from the layout-node children;
        // otherwise it starts from the node after the start node in the same chain.
        val element = backwards.node.child
        if (element == null) {
            stack.addLayoutNodeChildren(backwards.node, false)
        } else {
            stack += element
        }
        // Popping from the end makes the walk depth first; continuing to this label skips pushing
        // the popped node's children.
        mainWhile@ while (stack.isNotEmpty()) {
            val next = stack.removeAt(stack.size - 1)
            // aggregateChildKindSet lets the walk skip examining a chain that has no Locals node
            // from here on, though that node's children are still pushed below.
            if (next.aggregateChildKindSet and mask != 0) {
                var returnNode: Modifier.Node? = next
                // Follows the chain onward from the popped node while its nodes stay attached, and
                // examines each node whose own kindSet has the Locals bit.
                while (returnNode != null && returnNode.isAttached) {
                    if (returnNode.kindSet and mask != 0) {
                        var returnLayoutNode: Modifier.Node? = returnNode
                        var aggregator: MutableVector<Modifier.Node>? = null
                        while (returnLayoutNode != null) {
                            if (returnLayoutNode is LocalReaderNode) {
                                if (returnLayoutNode is BackwardsCompatNode &&
                                    returnLayoutNode.element is ModifierLocalReaderNodeMarker &&
                                    returnLayoutNode.readValues.contains(supplierHolder)
                                ) {
                                    result += returnLayoutNode
                                }
                                // A reader whose default provider accepts this holder ends the
                                // search under this layout node, because the continue skips both
                                // the rest of its chain and its children.
                                if (returnLayoutNode.defaultLocalProvider.shouldVisit(supplierHolder)) {
                                    continue@mainWhile
                                }
                            } else if (returnLayoutNode.kindSet and mask != 0 &&
                                returnLayoutNode is DelegatingNode
                            ) {
                                // Delegates carrying the Locals bit are counted. One match
                                // replaces the current node and is examined again; two or more all
                                // go onto the aggregator stack. For delegates A (match), B (no)
                                // and C (match), A is taken first; C makes count 2, so A and C are
                                // pushed, and C is popped and checked before A.
                                var count = 0
                                val delegate = returnLayoutNode.delegate
                                var d = delegate
                                while (d != null) {
                                    if (d.kindSet and mask != 0) {
                                        count++
                                        if (count == 1) {
                                            returnLayoutNode = d
                                        } else {
                                            if (aggregator == null) {
                                                aggregator =
                                                    MutableVector(arrayOfNulls(16), 0)
                                            }
                                            if (returnLayoutNode != null) {
                                                aggregator.add(returnLayoutNode)
                                                returnLayoutNode = null
                                            }
                                            aggregator.add(d)
                                        }
                                    }
                                    d = d.child
                                }
                                if (count == 1) {
                                    continue
                                }
                            }
                            // Takes the next pending delegate; the inner loop ends once this
                            // yields null.
                            returnLayoutNode = aggregator.pop()
                        }
                    }
                    returnNode = returnNode.child
                }
            }
            // Pushes the layout-node children of next so the walk continues below it.
            stack.addLayoutNodeChildren(next, false)
        }
    }

    fun scheduleAttach(
        modifier: BackwardsCompatNode,
        supplierHolder: SupplierHolder
    ) {
        attachedNodes += modifier
        attachCallbacks += supplierHolder
        scheduleDispatch()
    }

    /**
     * Further schedule calls made before the listener runs only add to the queues.
     */
    fun scheduleDispatch() {
        if (!invalidated) {
            invalidated = true
            root.registerOnEndApplyChangesListener {
                dispatchChanges()
            }
        }
    }

    fun scheduleDetach(
        modifier: BackwardsCompatNode,
        supplierHolder: SupplierHolder
    ) {
        // Stores the modifier's layout node, so dispatch later walks from that node's head rather
        // than from the modifier itself.
        detachedNodes += modifier.requireLayoutNode()
        detachCallbacks += supplierHolder
        scheduleDispatch()
    }

    fun dispatchChanges() {
        // Cleared first, so a schedule call made during dispatch registers a fresh listener.
        invalidated = false
        // Kept as a set, so a reader matched by several events is updated only once.
        val affectedNodes = HashSet<BackwardsCompatNode>()
        detachedNodes.forEachIndexed { index, layoutNode ->
            val supplierHolder = detachCallbacks[index]
            // Layout nodes whose head is no longer attached are skipped, since
            // collectMatchingNodes requires an attached start.
            if (layoutNode.nodes.head.isAttached) {
                collectMatchingNodes(
                    backwards = layoutNode.nodes.head,
                    supplierHolder = supplierHolder,
                    result = affectedNodes,
                )
            }
        }
        // Detach events are handled before attach and update events, and each pair of queues is
        // cleared after its own pass.
        detachedNodes.clear()
        detachCallbacks.clear()
        attachedNodes.forEachIndexed { index, modifierLocalNode ->
            val supplierHolder = attachCallbacks[index]
            // The walk starts at the modifier itself, so only nodes after it in the chain and
            // below its layout node are searched.
            if (modifierLocalNode.isAttached) {
                collectMatchingNodes(
                    backwards = modifierLocalNode,
                    supplierHolder = supplierHolder,
                    result = affectedNodes
                )
            }
        }
        attachedNodes.clear()
        attachCallbacks.clear()
        affectedNodes.forEach { affectedNode ->
            affectedNode.updateModifierLocalConsumer()
        }
    }

    /**
     * Queues into the same vectors as scheduleAttach, so an update triggers the same walk from the
     * modifier.
     */
    fun scheduleUpdate(
        modifier: BackwardsCompatNode,
        supplierHolder: SupplierHolder
    ) {
        attachedNodes += modifier
        attachCallbacks += supplierHolder
        scheduleDispatch()
    }
}
