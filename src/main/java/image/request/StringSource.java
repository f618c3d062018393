package image.request;

/**
 * Metadata variant that records the source path as a plain string.
 */
public final class StringSource extends CellRecord.Metadata {
    private final String path;

    public StringSource(String path) {
        this.path = path;
    }
}
