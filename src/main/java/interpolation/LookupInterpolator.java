package interpolation;

import android.view.animation.Interpolator;

/**
 * Provides a convenience base class for implementing interpolator lookup-tables.
 * It features evenly spaced indices between 0 and 1, interpolating the values in the array on the fly.
 */
abstract class LookupInterpolator implements Interpolator {

    private final float[] values;
    private final float step;

    protected LookupInterpolator(float[] values) {
        this.values = values;
        // Requires at least two values; with one, step becomes infinite and position becomes -1.
        this.step = 1f / (values.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        // The ends always return exactly 0 and 1, whatever the first and last table values are.
        if (input >= 1f) {
            return 1f;
        }
        if (input <= 0f) {
            return 0f;
        }
        // Clamped so position + 1 stays in range; e.g. five values give step 0.25, and input 0.6
        // lands at position 2 with weight 0.4.
        int position = Math.min((int)(input * (values.length - 1)), values.length - 2);
        float quantized = position * step;
        float difference = input - quantized;
        float weight = difference / step;
        return values[position] + weight * (values[position + 1] - values[position]);
    }
}
