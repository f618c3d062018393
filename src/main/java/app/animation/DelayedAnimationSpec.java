/*
 * Turns a list of delay-and-spec pairs into one staggered vectorized spec. Each entry keeps its
 * list position, has its millisecond delay scaled to nanoseconds, and has its spec vectorized with
 * the converter that was passed in.
 */
package app.animation;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import motion.MotionSpec;
import motion.ValueConverter;
import motion.VectorizedMotionSpec;

import tuples.Tuples;

final class DelayedAnimationSpec implements MotionSpec {
    private final List specs;

    @Override // motion.MotionSpec
    public VectorizedMotionSpec vectorize(ValueConverter converter) {
        List specList = this.specs;
        ArrayList arrayList = new ArrayList<>(specList.size());
        int size = specList.size();
        for (int i = 0; i < size; i++) {
            Pair pair = (Pair) specList.get(i);
            // Each element must be a Pair of a Number and a MotionSpec, or the casts fail. A 150
            // ms delay becomes 150,000,000 ns below, and the long literal widens the product
            // before multiplying, so a large int delay cannot overflow.
            int delayMillis = ((Number) pair.component1()).intValue();
            MotionSpec spec = (MotionSpec) pair.component2();
            // delay is stored in nanoseconds
            arrayList.add(Tuples.pairOf(delayMillis * 1000000L, spec.vectorize(converter)));
        }
        return new StaggeredVectorizedSpec(arrayList);
    }

    public DelayedAnimationSpec(List specs) {
        this.specs = specs;
    }
}
