/*
 * getPx checks an int through Pixels.requirePositive and returns the int itself, not a Pixels. For
 * example, 8 gives 8 and 0 throws.
 */
package size;

public abstract class DimensionsKt {
    public static final int getPx(int i) {
        return Dimension.Pixels.requirePositive(i);
    }
}
