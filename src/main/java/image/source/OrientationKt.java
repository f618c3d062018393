/*
 * Helpers over an Orientation's rotation: any positive angle counts as a rotation, and only 90 and
 * 270 count as quarter turns, which BitmapTransformer uses to swap the output width and height.
 */
package image.source;

public abstract class OrientationKt {
    public static final boolean hasRotation(Orientation orientation) {
        return orientation.getRotationDegrees() > 0;
    }

    public static final boolean isQuarterTurn(Orientation orientation) {
        return orientation.getRotationDegrees() == 90 || orientation.getRotationDegrees() == 270;
    }
}
