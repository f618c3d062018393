/*
 * Narrows a long to int when it fits and returns 0 otherwise; e.g. 3000000000 gives 0.
 */
package app.numeric;

public abstract class LongConversionsKt {
    public static final int toIntSafe(long value) {
        if (Integer.MIN_VALUE <= value && value <= Integer.MAX_VALUE) {
            return (int) value;
        }
        return 0;
    }
}
