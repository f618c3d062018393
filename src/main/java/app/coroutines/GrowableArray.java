/*
 * Holds object slots by index and grows on demand. Reads past the end return null. Writes past the
 * end copy the current contents into a larger AtomicReferenceArray, then publish it through the
 * volatile field. size reports the current array length, not the count of stored values.
 */
package app.coroutines;

import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;

public final class GrowableArray {
    @NotNull
    private volatile AtomicReferenceArray<Object> array;

    public GrowableArray(int capacity) {
        this.array = new AtomicReferenceArray<>(capacity);
    }

    public final int size() {
        return array.length();
    }

    public final Object get(int index) {
        AtomicReferenceArray<Object> curArray = this.array;
        if (index >= curArray.length()) {
            return null;
        } else {
            return curArray.get(index);

        }
    }

    public final void setAt(int index, Object value) {
        AtomicReferenceArray<Object> curArray = this.array;
        int oldSize = curArray.length();
        if (index < oldSize) {
            curArray.set(index, value);
            return;
        }

        // grow to at least twice the old length and publish the filled copy
        AtomicReferenceArray<Object> newArray = new AtomicReferenceArray<>(RangesKt.coerceAtLeast(index + 1, oldSize * 2));
        for (int i = 0; i < oldSize; ++i) {
            newArray.set(i, curArray.get(i));
        }
        newArray.set(index, value);
        this.array = newArray;
    }
}
