/*
 * Builds ImageSource instances either from an already open BufferedSource or from a Path, with
 * $default variants that set omitted trailing arguments to null according to a bit mask.
 */
package image.source;

import app.okio.BufferedSource;
import bufferedio.FileSystem;
import bufferedio.Path;

public abstract class ImageSourceFactoryKt {
    public static final ImageSource fromBufferedSource(BufferedSource bufferedSource, FileSystem fileSystem, ImageSource.SourceMetadata sourceMetadata) {
        return new FileImageSource(bufferedSource, fileSystem, sourceMetadata);
    }

    public static final ImageSource fromPath(Path path, FileSystem fileSystem, String cacheKey, AutoCloseable closeable, ImageSource.SourceMetadata sourceMetadata) {
        return new FileImageSource2(path, fileSystem, cacheKey, closeable, sourceMetadata);
    }

    public static ImageSource fromBufferedSource$default(BufferedSource bufferedSource, FileSystem fileSystem, ImageSource.SourceMetadata sourceMetadata, int mask, Object marker) {
        // Bit value 4 marks the third parameter, sourceMetadata, as omitted; for example, mask 4
        // passes null metadata.
        if ((mask & 4) != 0) {
            sourceMetadata = null;
        }
        return fromBufferedSource(bufferedSource, fileSystem, sourceMetadata);
    }

    public static ImageSource fromPath$default(Path path, FileSystem fileSystem, String cacheKey, AutoCloseable closeable, ImageSource.SourceMetadata sourceMetadata, int mask, Object marker) {
        // Bit values 4, 8 and 16 map to cacheKey, closeable and sourceMetadata, the third to fifth
        // parameters; mask 24 keeps cacheKey but passes a null closeable and null metadata.
        if ((mask & 4) != 0) {
            cacheKey = null;
        }
        if ((mask & 8) != 0) {
            closeable = null;
        }
        if ((mask & 16) != 0) {
            sourceMetadata = null;
        }
        return fromPath(path, fileSystem, cacheKey, closeable, sourceMetadata);
    }
}
