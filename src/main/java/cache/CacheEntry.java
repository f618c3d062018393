/*
 * Contract for a cached item identified by a string key and stamped with a long timestamp.
 */
package cache;

public interface CacheEntry {
    String getKey();

    long getTimestamp();
}
