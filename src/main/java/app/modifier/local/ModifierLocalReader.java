/*
 * Lets an attached modifier node read a modifier local by searching upward. The search covers the
 * earlier nodes of its own layout node's chain, then each ancestor layout node's chain from its
 * tail, and descends into delegating nodes. It stops at the first reader whose provided map
 * contains the key. When no reader has the key, the key's default factory supplies the value.
 * Nodes override getDefaultLocalProvider to publish values.
 */
package app.modifier.local;

import checks.Checks;

import node.DelegatableNode;
import node.DelegatingNode;
import node.LayoutNode;
import node.NodeChain;
import node.NodeChainKt;
import node.TypeMask;

import androidx.compose.ui.Modifier;

import vector.MutableVector;

public interface ModifierLocalReader extends ModifierLocalResolver, DelegatableNode {

    @Override // app.modifier.local.ModifierLocalResolver
    default Object readLocal(ModifierLocal key) {
        // The search walks the live node tree, so a detached node fails here.
        if (!getNode().isAttached()) {
            Checks.throwIllegalArgument("ModifierLocal accessed from an unattached node");
        }
        // The walk examines only nodes whose kind set shares this mask bit.
        int mask = TypeMask.mask(32);
        if (!getNode().isAttached()) {
            Checks.throwIllegalState("visitAncestors called on an unattached node");
        }
        // The walk starts from the node's parent, so the node's own provided map is never
        // consulted.
        Modifier.Node node = getNode().getParent();
        LayoutNode layoutNode = NodeChainKt.requireLayoutNode(this);
        // walk up the ancestors, looking at delegates too, until a provider of the key is found
        while (layoutNode != null) {
            // When the head's aggregate kind set lacks the mask, the walk skips this layout node's
            // whole chain.
            if ((layoutNode.getNodes().getHead().getAggregateChildKindSet() & mask) != 0) {
                for (; node != null; node = node.getParent()) {
                    if ((node.getKindSet() & mask) != 0) {
                        Modifier.Node current = node;
                        MutableVector stack = null;
                        // Depth-first walk over the node and its delegates. The stack is allocated
                        // only when a delegating node has more than one matching delegate.
                        while (current != null) {
                            if (current instanceof ModifierLocalReader) {
                                ModifierLocalReader reader = (ModifierLocalReader) current;
                                // The first match wins, so the nearest provider shadows any
                                // provider farther up.
                                if (reader.getDefaultLocalProvider().contains(key)) {
                                    return reader.getDefaultLocalProvider().get(key);
                                }
                            } else if ((current.getKindSet() & mask) != 0 && current instanceof DelegatingNode) {
                                Modifier.Node delegate = ((DelegatingNode) current).getDelegate();
                                int count = 0;
                                for (; delegate != null; delegate = delegate.getChild()) {
                                    if ((delegate.getKindSet() & mask) != 0) {
                                        // A single matching delegate is followed directly. From
                                        // the second match on, the pending current node and each
                                        // further match go onto the stack.
                                        if (++count == 1) {
                                            current = delegate;
                                        } else {
                                            if (stack == null) {
                                                stack = new MutableVector(new Modifier.Node[16], 0);
                                            }
                                            if (current != null) {
                                                stack.add(current);
                                                current = null;
                                            }
                                            stack.add(delegate);
                                        }
                                    }
                                }
                                // With exactly one matching delegate, the loop repeats on that
                                // delegate without popping.
                                if (count == 1) {
                                    continue;
                                }
                            }
                            // The next node comes from the stack, and this node's walk ends when
                            // that yields null.
                            current = NodeChainKt.pop(stack);
                        }
                    }
                }
            }
            // Climbs to the parent layout node and resumes at its chain's tail. A null chain
            // leaves node null, so that layout node's inner loop is passed over, and a null parent
            // ends the search.
            layoutNode = layoutNode.getParent();
            if (layoutNode != null) {
                NodeChain nodeChain = layoutNode.getNodes();
                if (nodeChain != null) {
                    node = nodeChain.getTail();
                    continue;
                }
            }
            node = null;
        }
        // Reached only when no ancestor provides the key. Each such read invokes the factory
        // again.
        return key.getDefaultFactory().invoke();
    }

    /**
     * A reader that does not override this returns the empty map, which publishes nothing.
     */
    default LocalValueMap getDefaultLocalProvider() {
        return EmptyModifierLocal.EMPTY;
    }
}
