package app.tree;

import validation.CartConfig;

import nodes.ModuleConfig;

/**
 * Performs a Pre-Order, Depth-First walk of a node tree
 */
public abstract class TreeWalker {

    /**
     * Performs a Pre-Order, Depth-First walk of the {@link ModuleConfig} tree, invoking
     * the callbacks on the provided @param visitor object.
     *
     * @param visitor The callback holder.
     * @param root    The root node to start the tree walk.
     */
    public static void walk(TreeVisitor visitor, ModuleConfig root) {
        CartConfig.checkNotNull(visitor);
        CartConfig.checkNotNull(root);

        // The walk is iterative, so deep trees do not grow the call stack.
        ModuleConfig next = root;
        int depth = 0;
        while (next != null) {
            // save the parent and expected children size
            ModuleConfig parent = next.getParent();
            // Child count before the visit; a mismatch afterwards shows the visitor added or
            // removed siblings.
            int childExpectedSize = parent != null ? parent.childCount() : 0;
            // save the next node before the visitor change it.
            ModuleConfig nextToVisit = next.getNextSibling();

            visitor.visit(next, depth);

            // In case the visitor changed `next`, use the saved parent to
            // get the next node.
            if (parent != null && !next.isSkipSubtree()) {
                // When the count changed, next's children are not walked and leave is not called
                // for it.
                if (childExpectedSize != parent.childCount()) {
                    // The parent's child count changed: go on with the saved
                    // next sibling, or back to the parent without one.
                    if (nextToVisit != null) {
                        next = nextToVisit;
                        continue;
                    } else {
                        next = parent;
                        depth--;
                        continue;
                    }
                } else {
                    // Same count: take whatever node the parent now holds at next's position.
                    int nextIndex = next.getIndexInParent();
                    next = parent.childAt(nextIndex);
                }
            }

            if (next.childCount() > 0) {
                next = next.childAt(0);
                depth++;
            } else {
                // depth > 0 stops the climb at the root level, so the walk never goes above root.
                while (next.getNextSibling() == null && depth > 0) {
                    // No next sibling: leave this node and go up to the parent.
                    visitor.leave(next, depth);
                    next = next.getParent();
                    depth--;
                }
                visitor.leave(next, depth);
                // Back at root the walk ends; root's own siblings are never visited. A root
                // without children is visited and left once.
                if (next == root) {
                    return;
                }
                nextToVisit = next.getNextSibling();
                next = nextToVisit;
            }
        }
    }
}
