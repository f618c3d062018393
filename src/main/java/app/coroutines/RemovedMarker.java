package app.coroutines;

/**
 * Wraps a node to mark it removed; printed as Removed[node].
 */
final class RemovedMarker {

    public final Node node;

    public RemovedMarker(Node node) {
        this.node = node;
    }

    public String toString() {
        return "Removed[" + node + ']';
    }
}
