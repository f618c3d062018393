/*
 * Modifier node that holds a one-argument block. Every instance reports the shared
 * CallbackNodeKey.INSTANCE as its traverse key, so a traversal by that key finds all of them.
 */
package compose.toolbar;

import androidx.compose.ui.node.TraversableNode;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

public final class CallbackNode extends Modifier.Node implements TraversableNode {
    private Function1 block;

    public CallbackNode(Function1 block) {
        this.block = block;
    }

    @Override
    public Object getTraverseKey() {
        return CallbackNodeKey.INSTANCE;
    }

    public final Function1 getBlock() {
        return this.block;
    }
}
