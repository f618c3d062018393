/*
 * Immutable pairing of a result value with its AnimationState, the type both animation runners
 * cast finished results to; getSpec and getSpecAlias return the same field.
 */
package snapping;

import androidx.compose.animation.core.AnimationState;

final class ValueWithSpec {

    private final Object value;
    private final AnimationState spec;

    public ValueWithSpec(Object value, AnimationState spec) {
        this.value = value;
        this.spec = spec;
    }

    public final Object getValue() {
        return value;
    }

    public final AnimationState getSpec() {
        return spec;
    }

    public final AnimationState getSpecAlias(){
        return spec;
    }
}
