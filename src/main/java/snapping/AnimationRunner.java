/*
 * Suspendable contract that runs one snap animation in a ScrollScope from an offset and a
 * velocity, passing each step to onStep.
 */
package snapping;

import androidx.compose.foundation.gestures.ScrollScope;

import kotlin.jvm.functions.Function1;

import kotlin.coroutines.Continuation;

interface AnimationRunner {
    Object runAnimation(ScrollScope scope, Object offset, Object velocity, Function1 onStep, Continuation continuation);
}
