/*
 * Image source metadata that holds one path string and returns it unchanged from getPath.
 */
package image.source;

public final class StringSource extends ImageSource.SourceMetadata {

    private final String path;

    public StringSource(String path) {
        this.path = path;
    }

    public final String getPath() {
        return this.path;
    }
}
