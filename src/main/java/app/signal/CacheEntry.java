/*
 * Holds a cached value with the wall-clock millisecond time it was saved. Equality and hashing use
 * only the value, so two entries with equal values but different times compare equal. A null value
 * makes equals and hashCode throw.
 */
package app.signal;

import java.io.Serializable;

final class CacheEntry {
    private final Serializable value;
    private final long savedAt;

    CacheEntry(Serializable serializable) {
        this.value = serializable;
        this.savedAt = System.currentTimeMillis();
    }

    /**
     * Used when restoring an entry whose save time was recorded earlier.
     */
    CacheEntry(Serializable serializable, long savedAt) {
        this.value = serializable;
        this.savedAt = savedAt;
    }

    Serializable getValue() {
        return this.value;
    }

    long getSavedAt() {
        return this.savedAt;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return this.value.equals(((CacheEntry) obj).value);
    }

    @Override
    public int hashCode() {
        return this.value.hashCode();
    }
}
