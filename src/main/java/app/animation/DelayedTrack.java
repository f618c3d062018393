/*
 * Wraps a w3_2 track and runs it backward over a fixed span. c always reports delayNanos as the
 * duration. d and g sample the delegate at delayNanos minus the play time, with initial and target
 * swapped, and d also negates its result through AnimationUtils.negate.
 */
package app.animation;

import androidx.compose.animation.core.AnimationVector;

import y.w3_2;

final class DelayedTrack implements w3_2 {
    private final w3_2 delegate;
    private final long delayNanos;

    @Override
    public long c(AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity) {
        return this.delayNanos;
    }

    @Override
    public AnimationVector d(long playTimeNanos, AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity) {
        // With a delay of 500 ms and a play time of 100 ms, the delegate is sampled at 400 ms; a
        // play time past the delay gives the delegate a negative time.
        return AnimationUtils.negate(this.delegate.d(this.delayNanos - playTimeNanos, targetValue, initialValue, initialVelocity));
    }

    @Override
    public AnimationVector g(long playTimeNanos, AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity) {
        return this.delegate.g(this.delayNanos - playTimeNanos, targetValue, initialValue, initialVelocity);
    }

    public DelayedTrack(w3_2 delegate, long delayNanos) {
        this.delegate = delegate;
        this.delayNanos = delayNanos;
    }
}
