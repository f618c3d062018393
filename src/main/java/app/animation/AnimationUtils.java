/*
 * Static helpers for the animation package. negate flips the sign of every component of a one- to
 * four-dimensional AnimationVector. segmentedSpec wraps a list of segments in a
 * DelayedAnimationSpec, and delayed wraps an h0_2 spec in a DelayWrapper that carries a delay in
 * milliseconds. DelayedTrack relies on negate for the results of its d method.
 */
package app.animation;

import androidx.compose.animation.core.AnimationVector;
import androidx.compose.animation.core.AnimationVector1D;
import androidx.compose.animation.core.AnimationVector2D;
import androidx.compose.animation.core.AnimationVector3D;
import androidx.compose.animation.core.AnimationVector4D;

import java.util.List;

import y.h0_2;

public abstract class AnimationUtils {
    /**
     * Public entry point that hands the whole job to negateVector.
     */
    public static final AnimationVector negate(AnimationVector vector) {
        return AnimationUtils.negateVector(vector);
    }

    public static final h0_2 segmentedSpec(List segments) {
        return new DelayedAnimationSpec(segments);
    }

    /**
     * Builds a new vector of the same dimension with each component multiplied by -1, so a 2D (3,
     * -1.5) becomes (-3, 1.5); the input vector is not modified.
     */
    private static final AnimationVector negateVector(AnimationVector vector) {
        if (vector instanceof AnimationVector1D) {
            return new AnimationVector1D(((AnimationVector1D)vector).getValue() * -1);
        } else if (vector instanceof AnimationVector2D) {
            float sign = -1;
            return new AnimationVector2D(((AnimationVector2D)vector).getV1() * sign, ((AnimationVector2D)vector).getV2() * sign);
        } else if (vector instanceof AnimationVector3D) {
            float sign = -1;
            return new AnimationVector3D(((AnimationVector3D)vector).getV1() * sign, ((AnimationVector3D)vector).getV2() * sign, ((AnimationVector3D)vector).getV3() * sign);
        } else if (vector instanceof AnimationVector4D) {
            float sign = -1;
            return new AnimationVector4D(((AnimationVector4D)vector).getV1() * sign, ((AnimationVector4D)vector).getV2() * sign, ((AnimationVector4D)vector).getV3() * sign, ((AnimationVector4D)vector).getV4() * sign);
        } else {
            // Any other AnimationVector subtype is rejected with a RuntimeException that names the
            // vector.
            throw new RuntimeException("Unknown AnimationVector: " + vector);
        }
    }

    public static final h0_2 delayed(h0_2 spec, int delayMillis) {
        return new DelayWrapper(spec, delayMillis);
    }
}
