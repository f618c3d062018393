/*
 * Sizing arithmetic for image decoding. calculateInSampleSize picks a power-of-two subsampling
 * factor, and computeDstSize resolves a target size against a maximum into a packed width and
 * height. The two scale functions give the factor that makes a source cover a destination under
 * Scale.FILL, or fit entirely inside it under Scale.FIT.
 */
package image.source;

import imageutil.ImageUtils;
import imageutil.IntPair;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ranges.RangesKt;

import size.Dimension;
import size.Scale;
import size.Size2;
import size.SizeKt;

public final class SampleSizeCalculator {

    public static final SampleSizeCalculator INSTANCE = new SampleSizeCalculator();

    private SampleSizeCalculator() {
    }

    public static final int calculateInSampleSize(int srcWidth, int srcHeight, int dstWidth, int dstHeight, Scale scale) {
        // Each ratio is rounded down to a power of two. For example, 4000x3000 into 1000x1000
        // gives highestOneBit(4)=4 and highestOneBit(3)=2, so FILL picks 2 and FIT picks 4.
        // dstWidth and dstHeight must be non-zero, because integer division by zero throws.
        int widthRatio = Integer.highestOneBit(srcWidth / dstWidth);
        int heightRatio = Integer.highestOneBit(srcHeight / dstHeight);
        int sampleSize;
        switch (scale) {
            case FILL:
                sampleSize = Math.min(widthRatio, heightRatio);
                break;
            case FIT:
                sampleSize = Math.max(widthRatio, heightRatio);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // A destination larger than the source gives a ratio of 0, which highestOneBit keeps at 0;
        // raising it to 1 means no subsampling.
        return RangesKt.coerceAtLeast(sampleSize, 1);
    }

    public static final long computeDstSize(int srcWidth, int srcHeight, Size2 targetSize, Scale scale, Size2 maxSize) {
        // An original-size target keeps the source dimensions. Otherwise each side comes from the
        // target, and a non-pixel side becomes MIN_VALUE under FILL or MAX_VALUE under FIT, a
        // value the clamp below leaves alone.
        if (!SizeKt.isOriginal(targetSize)) {
            SampleSizeCalculator calculator = INSTANCE;
            srcWidth = calculator.resolveDimension(targetSize.getWidth(), scale);
            srcHeight = calculator.resolveDimension(targetSize.getHeight(), scale);
        }
        // Clamp each side to the maximum size unless it is unbounded.
        int width = maxSize.getWidth() instanceof Dimension.Pixels && !ImageUtils.isMinOrMaxInt(srcWidth)
                ? RangesKt.coerceAtMost(srcWidth, ((Dimension.Pixels) maxSize.getWidth()).getPx()) : srcWidth;
        int height = maxSize.getHeight() instanceof Dimension.Pixels && !ImageUtils.isMinOrMaxInt(srcHeight)
                ? RangesKt.coerceAtMost(srcHeight, ((Dimension.Pixels) maxSize.getHeight()).getPx()) : srcHeight;
        return IntPair.pack(width, height);
    }

    /**
     * Double-valued form of computeScale. For example, a 200x100 source into 100x100 gives ratios
     * 0.5 and 1.0, so FILL returns 1.0 and FIT returns 0.5.
     */
    public static final double computeFillScale(double srcWidth, double srcHeight, double dstWidth, double dstHeight, Scale scale) {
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

    public static final double computeScale(int srcWidth, int srcHeight, int dstWidth, int dstHeight, Scale scale) {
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

    /**
     * A pixel dimension is used as it is; a non-pixel one becomes an extreme int that marks the
     * side as unbounded.
     */
    private final int resolveDimension(Dimension dimension, Scale scale) {
        if (dimension instanceof Dimension.Pixels) {
            return ((Dimension.Pixels) dimension).getPx();
        }
        switch (scale) {
            case FILL:
                return Integer.MIN_VALUE;
            case FIT:
                return Integer.MAX_VALUE;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
