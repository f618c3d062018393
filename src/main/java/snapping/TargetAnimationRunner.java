/*
 * Adapts an AnimationSpec to AnimationRunner. runAnimation unboxes the offset and velocity and
 * delegates to runTargetAnimation, which animates through SnapFlingSupport.animateWithTarget.
 */
package snapping;

import androidx.compose.foundation.gestures.ScrollScope;

import kotlin.jvm.functions.Function1;

import coroutine.Continuation;

import intrinsics.CoroutineIntrinsics;

import animation.AnimationSpec;
import animation.AnimationStates;

final class TargetAnimationRunner implements AnimationRunner {
    private final AnimationSpec spec;

    public TargetAnimationRunner(AnimationSpec spec) {
        this.spec = spec;
    }

    @Override
    public Object runAnimation(ScrollScope scope, Object offset, Object velocity, Function1 onStep, Continuation continuation) {
        return runTargetAnimation(scope, ((Number) offset).floatValue(), ((Number) velocity).floatValue(), onStep, continuation);
    }

    public Object runTargetAnimation(ScrollScope scope, float offset, float velocity, Function1 onStep, Continuation continuation) {
        // The offset goes in unchanged as the target, unlike the decay runner which re-signs it.
        // The start state is value 0 with the fling velocity, and mask 28 keeps its three trailing
        // parameters at their defaults.
        Object result = SnapFlingSupport.animateWithTarget(scope, offset, AnimationStates.create$default(0.0f, velocity, 0L, 0L, false, 28, null), this.spec, onStep, continuation);
        // The suspended marker passes through unchanged; a finished result is cast to
        // ValueWithSpec.
        return result == CoroutineIntrinsics.getCoroutineSuspended() ? result : (ValueWithSpec) result;
    }
}
