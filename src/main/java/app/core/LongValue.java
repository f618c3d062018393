/*
 * Holds one long value, set by the constructor and then only read.
 */
package app.core;

public class LongValue {
    private long value;

    public LongValue(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
