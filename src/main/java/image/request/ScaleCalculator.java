/*
 * Works out how far to shrink or scale a source size to fit a target under FILL or FIT: one method
 * gives a power-of-two sampling step, three give a ratio in double, int-input or float arithmetic.
 * FILL and FIT pick opposite ends: the ratio methods take the larger ratio for FILL, the sample
 * method the smaller step.
 */
package image.request;

import kotlin.NoWhenBranchMatchedException;

public final class ScaleCalculator {
    public static final ScaleCalculator INSTANCE = new ScaleCalculator();

    public static final int computeSampleSize(int srcWidth, int srcHeight, int dstWidth, int dstHeight, coil.size.Scale scale) {
        // Integer division followed by highestOneBit rounds each axis down to a power of two, so
        // 1000/300 = 3 gives 2; a source smaller than the target gives 0, which coerceAtLeast
        // lifts to 1. A dstWidth or dstHeight of 0 throws ArithmeticException, and a null scale
        // throws NullPointerException at the switch.
        int widthSample = Integer.highestOneBit(srcWidth / dstWidth);
        int heightSample = Integer.highestOneBit(srcHeight / dstHeight);
        int sample;
        switch (scale) {
            case FILL:
                // For a 4000x1000 source and 1000x1000 target the steps are 4 and 1, so FILL
                // returns 1 and FIT returns 4.
                sample = Math.min(widthSample, heightSample);
                break;
            case FIT:
                sample = Math.max(widthSample, heightSample);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return kotlin.ranges.RangesKt.coerceAtLeast(sample, 1);
    }

    public static final double computeScaleDouble(double srcWidth, double srcHeight, double dstWidth, double dstHeight, coil.size.Scale scale) {
        // For 200x100 scaled to 100x100 the ratios are 0.5 and 1.0, so FILL returns 1.0 and FIT
        // 0.5; a zero source size gives an infinite or NaN ratio instead of an exception.
        double widthPercent = dstWidth / srcWidth;
        double heightPercent = dstHeight / srcHeight;
        switch (scale) {
            case FILL:
                return Math.max(widthPercent, heightPercent);
            case FIT:
                return Math.min(widthPercent, heightPercent);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public static final double computeScaleInt(int srcWidth, int srcHeight, int dstWidth, int dstHeight, coil.size.Scale scale) {
        // Casting to double first keeps the fraction, so 1/2 yields 0.5 instead of 0.
        double widthPercent = (double) dstWidth / srcWidth;
        double heightPercent = (double) dstHeight / srcHeight;
        switch (scale) {
            case FILL:
                return Math.max(widthPercent, heightPercent);
            case FIT:
                return Math.min(widthPercent, heightPercent);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public static final float computeScaleFloat(float srcWidth, float srcHeight, float dstWidth, float dstHeight, coil.size.Scale scale) {
        float widthPercent = dstWidth / srcWidth;
        float heightPercent = dstHeight / srcHeight;
        switch (scale) {
            case FILL:
                return Math.max(widthPercent, heightPercent);
            case FIT:
                return Math.min(widthPercent, heightPercent);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    private ScaleCalculator() {
    }
}
