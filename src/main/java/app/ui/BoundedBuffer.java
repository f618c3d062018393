package app.ui;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

/**
 * Collects distinct items up to a fixed capacity; items added after that are ignored.
 */
public final class BoundedBuffer {
    /**
     * A set, so duplicates never use up capacity.
     */
    private final Set items;
    private final int capacity;

    public BoundedBuffer(int capacity) {
        this.capacity = capacity;
        this.items = new HashSet();
    }

    public void add(Object item) {
        // A capacity of zero or below stores nothing. Once the buffer is full, new items are
        // dropped without notice.
        if (items.size() >= capacity) return;
        items.add(item);
    }

    public List snapshot() {
        return CollectionsKt.toList(items);
    }
}
