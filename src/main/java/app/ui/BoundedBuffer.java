package app.ui;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

/**
 * Collects distinct items in the order they were added, up to a fixed capacity; once full, a new
 * item replaces the oldest one.
 */
public final class BoundedBuffer {
    /**
     * A set, so duplicates never use up capacity.
     */
    private final Set items;
    private final int capacity;

    public BoundedBuffer(int capacity) {
        this.capacity = capacity;
        this.items = new LinkedHashSet();
    }

    public void add(Object item) {
        // A capacity of zero or below stores nothing. Once the buffer is full, a new item drops the
        // oldest one.
        if (capacity <= 0 || !items.add(item)) return;
        if (items.size() > capacity) items.remove(items.iterator().next());
    }

    public List snapshot() {
        return CollectionsKt.toList(items);
    }
}
