package app.animation;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A named property track built from keyframes (ParallelKeyframes, SequentialKeyframes,
 * EmptyKeyframes); the name is the property it animates.
 */
public abstract class KeyframesNode {
    private final String name;

    public KeyframesNode(String name, DefaultConstructorMarker marker) {
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }
}
