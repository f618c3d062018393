/*
 * Abstract base built from a string; the two-argument constructor ignores its int and delegates.
 */
package org.koin.generated.DefaultKy;

public abstract class Strategy {
    public Strategy(String str, int marker) {
        this(str);
    }

    public Strategy(String str) {
    }
}
