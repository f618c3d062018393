/*
 * A delegatable-node contract with one suspend-style method taking layout coordinates, a consume
 * callback and a continuation.
 */
package app.compose.nodes;

import androidx.compose.ui.layout.LayoutCoordinates;

import androidx.compose.ui.node.DelegatableNode;

import kotlin.jvm.functions.Function0;

import kotlin.coroutines.Continuation;

public interface AncestorNode extends DelegatableNode {
    Object awaitDragGesture(LayoutCoordinates coordinates, Function0 consume, Continuation continuation);
}
