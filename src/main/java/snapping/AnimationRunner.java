package snapping;

import androidx.compose.foundation.gestures.ScrollScope;

import kotlin.jvm.functions.Function1;

import coroutine.Continuation;

interface AnimationRunner {
    /**
     * offset and velocity must be Numbers; implementations cast them.
     */
    Object runAnimation(ScrollScope scope, Object offset, Object velocity, Function1 onStep, Continuation continuation);
}
