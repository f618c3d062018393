/*
 * Tests by reference identity whether a handler is the shared f_2.b sentinel.
 */
package app.focus2;

import w0.b_2;
import w0.f_2;

public abstract class SentinelChecksKt {
    public static final boolean isSentinel(b_2 component) {
        return component == f_2.b;
    }
}
