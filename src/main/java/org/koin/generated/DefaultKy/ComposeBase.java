/*
 * Abstract base whose int constructor ignores its argument and delegates to the no-argument one.
 */
package org.koin.generated.DefaultKy;

public abstract class ComposeBase {
    public ComposeBase(int marker) {
        this();
    }

    public ComposeBase() {
    }
}
