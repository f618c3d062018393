package image.request;

import image.source.ImageSource;

/**
 * Holds a path string as one kind of source metadata.
 */
public final class StringSource extends ImageSource.SourceMetadata {
    private final String path;

    public StringSource(String path) {
        this.path = path;
    }
}
