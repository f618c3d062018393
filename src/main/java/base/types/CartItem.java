package base.types;

/**
 * Number helpers its subclasses share.
 */
public abstract class CartItem {

    /**
     * Rounds to the nearest int, ties towards positive infinity; NaN has no int and is rejected.
     */
    public static int roundToInt(float value) {
        if (Float.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        return Math.round(value);
    }
}
