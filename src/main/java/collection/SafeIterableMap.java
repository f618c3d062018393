/*
 * Implements an insertion-ordered, doubly linked map whose iterators stay usable while entries are
 * removed. Each iterator is registered in a weak set, and remove tells all of them about the
 * doomed entry before unlinking it, so they can step past it. put never replaces a value. Entries
 * are immutable apart from their links, and lookup scans from head unless a subclass overrides
 * find.
 */
package collection;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class SafeIterableMap<K, V> implements Iterable<Map.Entry<K, V>> {
    /**
     * First inserted entry, null when empty. The inner iterator reads it directly.
     */
    Entry<K, V> head;

    /**
     * Walks from head toward tail through next links; backward is used only to pull back a removed
     * end.
     */
    static class AscendingIterator<K, V> extends EntryIterator<K, V> {
        AscendingIterator(Entry<K, V> start, Entry<K, V> expectedEnd) {
            super(start, expectedEnd);
        }

        @Override
        Entry<K, V> forward(Entry<K, V> entry) {
            return entry.next;
        }

        @Override
        Entry<K, V> backward(Entry<K, V> entry) {
            return entry.previous;
        }
    }

    /**
     * Walks from tail toward head, so forward and backward swap roles.
     */
    private static class DescendingIterator<K, V> extends EntryIterator<K, V> {
        DescendingIterator(Entry<K, V> start, Entry<K, V> expectedEnd) {
            super(start, expectedEnd);
        }

        @Override
        Entry<K, V> forward(Entry<K, V> entry) {
            return entry.previous;
        }

        @Override
        Entry<K, V> backward(Entry<K, V> entry) {
            return entry.next;
        }
    }

    // Also walks over entries added after the iteration started.
    public class IteratorWithAdditions extends SupportRemove<K, V> implements Iterator<Map.Entry<K, V>> {
        /**
         * Stays true until the first next(). It also becomes true again when the current entry is
         * removed and has no predecessor, so the following next() restarts at head.
         */
        private boolean beforeStart = true;
        private Entry<K, V> current;

        IteratorWithAdditions() {
        }

        @Override
        void supportRemove(Entry<K, V> entry) {
            Entry<K, V> current = this.current;
            if (entry == current) {
                this.current = current.previous;
                this.beforeStart = this.current == null;
            }
        }

        @Override
        public boolean hasNext() {
            // Reading head and current.next live means entries appended after creation are still
            // visited.
            if (this.beforeStart) {
                return SafeIterableMap.this.head != null;
            }
            Entry<K, V> current = this.current;
            if (current == null || current.next == null) {
                return false;
            }
            return true;
        }

        @Override
        public Map.Entry<K, V> next() {
            if (this.beforeStart) {
                this.beforeStart = false;
                this.current = SafeIterableMap.this.head;
            } else {
                Entry<K, V> current = this.current;
                this.current = current != null ? current.next : null;
            }
            return this.current;
        }
    }

    /**
     * nextNode is the entry the next call returns, and end is the last entry to visit. Both are
     * fixed at creation, so entries added later lie beyond end and are skipped.
     */
    private static abstract class EntryIterator<K, V> extends SupportRemove<K, V> implements Iterator<Map.Entry<K, V>> {
        Entry<K, V> end;
        Entry<K, V> nextNode;

        EntryIterator(Entry<K, V> start, Entry<K, V> expectedEnd) {
            this.end = expectedEnd;
            this.nextNode = start;
        }

        private Entry<K, V> computeNext() {
            Entry<K, V> nextNode = this.nextNode;
            Entry<K, V> end = this.end;
            // Iteration stops once the end entry has been returned, or when end was cleared
            // because the range became empty.
            if (nextNode == end || end == null) {
                return null;
            }
            return forward(nextNode);
        }

        @Override
        public void supportRemove(Entry<K, V> entry) {
            if (this.end == entry && entry == this.nextNode) {
                this.nextNode = null;
                this.end = null;
            }
            Entry<K, V> end = this.end;
            if (end == entry) {
                this.end = backward(end);
            }
            if (this.nextNode == entry) {
                this.nextNode = computeNext();
            }
        }

        abstract Entry<K, V> forward(Entry<K, V> entry);

        abstract Entry<K, V> backward(Entry<K, V> entry);

        @Override
        public boolean hasNext() {
            return this.nextNode != null;
        }

        @Override
        public Map.Entry<K, V> next() {
            Entry<K, V> result = this.nextNode;
            this.nextNode = computeNext();
            return result;
        }
    }

    /**
     * Key and value are fixed for the entry's life; only the neighbour links change, and setValue
     * always throws.
     */
    static class Entry<K, V> implements Map.Entry<K, V> {
        final K key;
        Entry<K, V> next;
        Entry<K, V> previous;
        final V value;

        Entry(K k, V v) {
            this.key = k;
            this.value = v;
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) {
                return true;
            }
            if (!(other instanceof Entry)) {
                return false;
            }
            Entry<?, ?> entry = (Entry) other;
            // Equality depends only on key and value, never on position or links.
            return this.key.equals(entry.key) && this.value.equals(entry.value);
        }

        @Override
        public K getKey() {
            return this.key;
        }

        @Override
        public V getValue() {
            return this.value;
        }

        @Override
        public int hashCode() {
            // XOR of key and value hashes keeps equal entries hashing equally.
            return this.key.hashCode() ^ this.value.hashCode();
        }

        @Override
        public V setValue(V value2) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public String toString() {
            return this.key + "=" + this.value;
        }
    }

    /**
     * Weak keys let iterators that callers drop be collected without unregistering. Only the key
     * set is read, and the value is always FALSE.
     */
    private final WeakHashMap<SupportRemove<K, V>, Boolean> iterators = new WeakHashMap<>();
    private Entry<K, V> tail;
    private int size = 0;

    // Notified before an entry is unlinked so that live iterators can step past it.
    public static abstract class SupportRemove<K, V> {
        abstract void supportRemove(Entry<K, V> entry);
    }

    public Map.Entry<K, V> eldest() {
        return this.head;
    }

    /**
     * Linear scan by equals from head, so the cost grows with size. FastSafeIterableMap replaces
     * it with a hash lookup.
     */
    protected Entry<K, V> find(K k) {
        Entry<K, V> entry = this.head;
        while (entry != null && !entry.key.equals(k)) {
            entry = entry.next;
        }
        return entry;
    }

    public Iterator<Map.Entry<K, V>> descendingIterator() {
        // Starts at tail and stops after head, and is registered so removals can adjust it.
        DescendingIterator<K, V> descendingIterator = new DescendingIterator<>(this.tail, this.head);
        this.iterators.put(descendingIterator, Boolean.FALSE);
        return descendingIterator;
    }

    public IteratorWithAdditions iteratorWithAdditions() {
        IteratorWithAdditions iterator = new IteratorWithAdditions();
        this.iterators.put(iterator, Boolean.FALSE);
        return iterator;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SafeIterableMap)) {
            return false;
        }
        SafeIterableMap map = (SafeIterableMap) obj;
        if (size() != map.size()) {
            return false;
        }
        Iterator<Map.Entry<K, V>> it = iterator();
        Iterator it2 = map.iterator();
        while (it.hasNext() && it2.hasNext()) {
            Map.Entry<K, V> next = it.next();
            Object next2 = it2.next();
            if ((next == null && next2 != null) || (next != null && !next.equals(next2))) {
                return false;
            }
        }
        if (!it.hasNext() && !it2.hasNext()) {
            return true;
        }
        return false;
    }

    public Map.Entry<K, V> newest() {
        return this.tail;
    }

    /**
     * Appends at tail and returns the new node so a subclass can index it. An empty list makes the
     * node both head and tail.
     */
    Entry<K, V> insertNewNode(K k, V v) {
        Entry<K, V> entry = new Entry<>(k, v);
        this.size++;
        Entry<K, V> tail = this.tail;
        if (tail == null) {
            this.head = entry;
            this.tail = entry;
            return entry;
        }
        tail.next = entry;
        entry.previous = tail;
        this.tail = entry;
        return entry;
    }

    @Override
    public int hashCode() {
        Iterator<Map.Entry<K, V>> it = iterator();
        int i = 0;
        while (it.hasNext()) {
            i += it.next().hashCode();
        }
        return i;
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        // Bounds are taken from head and tail now; later additions are not visited.
        AscendingIterator<K, V> ascendingIterator = new AscendingIterator<>(this.head, this.tail);
        this.iterators.put(ascendingIterator, Boolean.FALSE);
        return ascendingIterator;
    }

    /**
     * No replacement happens: put("a", 1) returns null, then put("a", 2) returns 1 and the value
     * stays 1.
     */
    public V put(K k, V v) {
        Entry<K, V> entry = find(k);
        if (entry != null) {
            return entry.value;
        }
        insertNewNode(k, v);
        return null;
    }

    public V remove(K k) {
        Entry<K, V> entry = find(k);
        if (entry == null) {
            return null;
        }
        this.size--;
        // Iterators must be notified before the links below change, since they step using
        // entry.next and entry.previous.
        if (!this.iterators.isEmpty()) {
            for (SupportRemove<K, V> iterator : this.iterators.keySet()) {
                iterator.supportRemove(entry);
            }
        }
        Entry<K, V> previous = entry.previous;
        if (previous != null) {
            previous.next = entry.next;
        } else {
            this.head = entry.next;
        }
        Entry<K, V> next = entry.next;
        if (next != null) {
            next.previous = previous;
        } else {
            this.tail = previous;
        }
        // Clearing the links detaches the removed node from the list.
        entry.next = null;
        entry.previous = null;
        return entry.value;
    }

    public int size() {
        return this.size;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        Iterator<Map.Entry<K, V>> it = iterator();
        while (it.hasNext()) {
            sb.append(it.next().toString());
            if (it.hasNext()) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
