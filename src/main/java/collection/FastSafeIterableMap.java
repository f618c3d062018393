/*
 * Keeps a HashMap from key to list node beside the inherited linked list. This turns find,
 * contains and getPreviousEntry into hash lookups instead of a scan from head. put and remove
 * update the index in step with the list.
 */
package collection;

import java.util.HashMap;
import java.util.Map;

public class FastSafeIterableMap<K, V> extends SafeIterableMap<K, V> {
    private final HashMap<K, Entry<K, V>> index = new HashMap<>();

    public boolean contains(K k) {
        return this.index.containsKey(k);
    }

    @Override
    protected Entry<K, V> find(K k) {
        return this.index.get(k);
    }

    public Map.Entry<K, V> getPreviousEntry(K k) {
        if (contains(k)) {
            return this.index.get(k).previous;
        }
        return null;
    }

    @Override
    public V put(K k, V v) {
        Entry<K, V> entry = find(k);
        if (entry != null) {
            return entry.value;
        }
        index.put(k, insertNewNode(k, v));
        return null;
    }

    @Override
    public V remove(K k) {
        V v = super.remove(k);
        // This must run after super.remove, because the base remove looks the entry up through the
        // overridden find, which reads this index.
        index.remove(k);
        return v;
    }
}
