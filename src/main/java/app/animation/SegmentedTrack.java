/*
 * Chains w3_2 tracks end to end, each stored as a kotlin Pair of a start time in nanoseconds and
 * the track. d and g pick the active segment with findSegment and call its track with the play
 * time shifted to segment-local time. c derives the total duration from the lastSegment pair
 * alone.
 */
package app.animation;

import androidx.compose.animation.core.AnimationVector;

import java.util.List;
import java.util.ListIterator;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import y.w3_2;

final class SegmentedTrack implements w3_2 {
    private final List segments;

    public SegmentedTrack(List segments) {
        this.segments = segments;
    }

    // Last segment starting at or before the given time, else the first one.
    private final Pair findSegment(long time) {
        Object object;
        // Starting the iterator at the end makes the backward scan stop at the latest start not
        // after the time. With starts 0, 300 and 800 and a time of 500, it skips 800 and stops at
        // 300.
        ListIterator iterator = this.segments.listIterator(this.segments.size());
        do {
            if (!iterator.hasPrevious()) {
                object = null;
                break;
            }
            object = iterator.previous();
        } while (((Number)((Pair)object).component1()).longValue() > time);

        Pair pair = (Pair) object;
        if (pair == null) {
            return (Pair) CollectionsKt.o0(this.segments);
        }
        return pair;
    }

    @Override
    public long c(AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity) {
        // The total duration is that pair's start plus its own c, so a start of 800 and a duration
        // of 200 give 1000.
        Pair lastSegment = (Pair) CollectionsKt.y0(this.segments);
        return ((Number)lastSegment.component1()).longValue() + ((w3_2)lastSegment.component2()).c(initialValue, targetValue, initialVelocity);
    }

    @Override
    public AnimationVector d(long playTimeNanos, AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity) {
        Pair pair = this.findSegment(playTimeNanos);
        long startTime = ((Number)pair.component1()).longValue();
        // A time of 500 in the segment starting at 300 reaches its track as 200; before the first
        // start, the local time is negative.
        return ((w3_2)pair.component2()).d(playTimeNanos - startTime, initialValue, targetValue, initialVelocity);
    }

    @Override
    public AnimationVector g(long playTimeNanos, AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity) {
        Pair pair = this.findSegment(playTimeNanos);
        long startTime = ((Number)pair.component1()).longValue();
        return ((w3_2)pair.component2()).g(playTimeNanos - startTime, initialValue, targetValue, initialVelocity);
    }
}
