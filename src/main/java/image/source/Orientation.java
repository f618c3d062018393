package image.source;

/**
 * How a decoded image is turned: its rotation in degrees and whether it is mirrored.
 */
public final class Orientation {

    private final boolean isFlipped;
    private final int rotationDegrees;

    public Orientation(boolean isFlipped, int rotationDegrees) {
        this.isFlipped = isFlipped;
        this.rotationDegrees = rotationDegrees;
    }

    public final int getRotationDegrees() {
        return this.rotationDegrees;
    }
}
