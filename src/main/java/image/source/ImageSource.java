/*
 * Closeable image input that exposes a file path, a buffered byte source, the FileSystem behind
 * them, and metadata given as SourceMetadata subclasses.
 */
package image.source;

import app.okio.BufferedSource;
import okio.FileSystem;
import okio.Path;

public interface ImageSource extends AutoCloseable {

    Path getPath();

    BufferedSource getSource();

    FileSystem getFileSystem();

    SourceMetadata getMetadata();

    public static abstract class SourceMetadata {
    }
}
