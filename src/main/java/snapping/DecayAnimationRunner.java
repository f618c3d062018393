/*
 * Adapts a DecayAnimationSpec to AnimationRunner. runAnimation unboxes the offset and velocity and
 * delegates to runDecayAnimation, which starts the decay through SnapFlingSupport.animateDecay.
 */
package snapping;

import androidx.compose.foundation.gestures.ScrollScope;

import kotlin.jvm.functions.Function1;

import kotlin.coroutines.Continuation;

import intrinsics.CoroutineIntrinsics;

import animation.AnimationStates;
import animation.DecayAnimationSpec;

final class DecayAnimationRunner implements AnimationRunner {
    private final DecayAnimationSpec spec;

    public DecayAnimationRunner(DecayAnimationSpec spec) {
        this.spec = spec;
    }

    @Override
    public Object runAnimation(ScrollScope scope, Object offset, Object velocity, Function1 onStep, Continuation continuation) {
        return runDecayAnimation(scope, ((Number) offset).floatValue(), ((Number) velocity).floatValue(), onStep, continuation);
    }

    public Object runDecayAnimation(ScrollScope scope, float offset, float velocity, Function1 onStep, Continuation continuation) {
        // The target is the offset's magnitude carrying the velocity's sign; for example, offset
        // -120 with velocity 800 gives 120. The start state is value 0 with the fling velocity,
        // and mask 28 leaves its three trailing parameters at their defaults.
        Object result = SnapFlingSupport.animateDecay(scope, ((float) Math.signum(velocity)) * Math.abs(offset), offset, AnimationStates.create$default(0.0f, velocity, 0L, 0L, false, 28, null), this.spec, onStep, continuation);
        // The coroutine-suspended marker is passed back unchanged so the caller suspends; any
        // other result is cast to ValueWithSpec.
        return result == CoroutineIntrinsics.getCoroutineSuspended() ? result : (ValueWithSpec) result;
    }
}
