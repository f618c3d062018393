/*
 * Builds a Compose keyframes spec from a named list of keyframe entries. toKeyframes hands
 * keyframes a builder lambda that calls buildKeyframes. That method sets the total duration, then
 * places each entry's value at its fraction of the duration with the entry's easing, in list
 * order.
 */
package app.animation;

import java.util.List;

import kotlin.Unit;

import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.KeyframesSpec;

public final class ParallelKeyframes extends KeyframesNode {
    private final List children;

    public ParallelKeyframes(String name, List children) {
        super(name, null);
        this.children = children;
    }

    public List getChildren() {
        return this.children;
    }

    public final KeyframesSpec toKeyframes(final int durationMillis) {
        return AnimationSpecKt.keyframes(builder -> buildKeyframes(durationMillis, this, (KeyframesSpec.KeyframesSpecConfig) builder));
    }

    /**
     * Returns Unit so that it can be the body of the Kotlin builder lambda.
     */
    private static final Unit buildKeyframes(int durationMillis, ParallelKeyframes keyframes, KeyframesSpec.KeyframesSpecConfig builder) {
        builder.setDurationMillis(durationMillis);
        List childList = keyframes.getChildren();
        int size = childList.size();
        for (int i = 0; i < size; i++) {
            KeyframeEntry entry = (KeyframeEntry) childList.get(i);
            // The time is truncated toward zero. With 1000 ms, fraction 0.25 lands at 250 ms and
            // 0.3333 lands at 333 ms. Every child must be a KeyframeEntry.
            builder.using(builder.at(entry.getValue(), (int) (durationMillis * entry.getFraction())), entry.getEasing());
        }
        return Unit.INSTANCE;
    }
}
