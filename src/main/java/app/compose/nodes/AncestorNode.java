package app.compose.nodes;

import layout.LayoutCoordinates;

import renbera.DelegatableNode;

import kotlin.jvm.functions.Function0;

import coroutines.Continuation;

public interface AncestorNode extends DelegatableNode {
    /**
     * Suspending call: the result returns through continuation, so callers must run inside a
     * coroutine.
     */
    Object awaitDragGesture(LayoutCoordinates coordinates, Function0 consume, Continuation continuation);
}
