/*
 * Wraps a lock-free list node to mark it removed, and prints it as Removed[node].
 */
package app.coroutines;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;

final class RemovedMarker {

    public final LockFreeLinkedListNode node;

    public RemovedMarker(LockFreeLinkedListNode node) {
        this.node = node;
    }

    public String toString() {
        return "Removed[" + node + ']';
    }
}
