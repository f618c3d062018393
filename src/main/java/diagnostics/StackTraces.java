/*
 * Hands out one shared zero-length StackTraceElement array, so every call returns the same
 * instance.
 */
package diagnostics;

public abstract class StackTraces {
    private static final StackTraceElement[] EMPTY = new StackTraceElement[0];

    public static final StackTraceElement[] getEmpty() {
        return EMPTY;
    }
}
