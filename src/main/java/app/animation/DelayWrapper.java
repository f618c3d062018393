/*
 * Wraps an h0_2 spec so that every track it creates is a DelayedTrack over the delegate's track,
 * with the delay converted from milliseconds to nanoseconds.
 */
package app.animation;

import y.h0_2;
import y.w3_2;
import y.x2_2;

final class DelayWrapper implements h0_2 {
    private final h0_2 delegate;
    private final int delayMillis;

    @Override
    public w3_2 a(x2_2 converter) {
        // The long literal keeps the product in long arithmetic, so 250 ms becomes 250,000,000 ns.
        return new DelayedTrack(delegate.a(converter), this.delayMillis * 1_000_000L);
    }

    public DelayWrapper(h0_2 delegate, int delayMillis) {
        this.delegate = delegate;
        this.delayMillis = delayMillis;
    }
}
