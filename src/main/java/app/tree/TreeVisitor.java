package app.tree;

import nodes.ModuleConfig;

/**
 * A visitor interface for {@link ModuleConfig} tree.
 */
public interface TreeVisitor {
    /**
     * Callback invoked when a node is visited in pre-order.
     *
     * @param node  The visited node.
     * @param depth The depth of the visited node.
     */
    void visit(ModuleConfig node, int depth);

    /**
     * Callback invoked when a node is left in post-order.
     *
     * @param node  The left node.
     * @param depth The depth of the left node.
     */
    default void leave(ModuleConfig node, int depth) {
    }

    /**
     * Performs a Pre-Order, Depth-First walk of the {@link ModuleConfig} tree, invoking
     * the callbacks on this object.
     *
     * @param root The root node to start the tree walk.
     * @see TreeWalker#walk(TreeVisitor, ModuleConfig)
     */
    default void walk(ModuleConfig root) {
        // Same walk with this object as the visitor; leave does nothing unless overridden, so a
        // visitor may implement visit alone.
        TreeWalker.walk(this, root);
    }
}
