/*
 * Immutable holder for two single-argument callbacks. createObserverPair returns it as the first
 * half of its pair, holding the read observer and then the write observer.
 */
package app.snapshot;

import kotlin.jvm.functions.Function1;

public final class LambdaPair {
    private final Function1 first;
    private final Function1 second;

    public LambdaPair(Function1 first, Function1 second) {
        this.first = first;
        this.second = second;
    }

    public final Function1 getFirst() {
        return this.first;
    }

    public final Function1 getSecond() {
        return this.second;
    }
}
