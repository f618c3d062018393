/*
 * ImageSource backed by a file path that opens a buffered source on the path, through the given
 * FileSystem, on the first getSource call and reuses it after that. The closed flag and the lazily
 * opened source are only touched under one lock object, so getPath, getSource and close see a
 * consistent state across threads. After close, getPath and getSource throw IllegalStateException,
 * while close quietly closes both the opened source and any extra AutoCloseable the creator
 * supplied. getFileSystem, getMetadata and getCacheKey take no lock and keep working after close.
 */
package image.source;

import kotlin.Unit;

import app.okio.BufferedSource;
import bufferedio.Buffers;
import bufferedio.FileSystem;
import bufferedio.Path;
import imageutil.ImageUtils;

public final class FileImageSource2 implements ImageSource {
    private boolean closed;
    private BufferedSource source;
    private final Path path;
    private final FileSystem fileSystem;
    private final String cacheKey;
    /**
     * Extra resource that is closed together with this source; it is null when none was passed.
     */
    private final AutoCloseable closeable;
    private final ImageSource.SourceMetadata metadata;
    private final Object lock;

    public FileImageSource2(Path path, FileSystem fileSystem, String cacheKey, AutoCloseable closeable, ImageSource.SourceMetadata metadata) {
        this.path = path;
        this.fileSystem = fileSystem;
        this.cacheKey = cacheKey;
        this.closeable = closeable;
        this.metadata = metadata;
        this.lock = new Object();
    }

    /**
     * Called only while holding lock; it throws once close has run.
     */
    private final void ensureOpen() {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
    }

    @Override
    public Path getPath() {
        return getPathLocked();
    }

    public Path getPathLocked() {
        Path lockedPath;
        synchronized (this.lock) {
            ensureOpen();
            lockedPath = this.path;
        }
        return lockedPath;
    }

    @Override
    public void close() {
        synchronized (this.lock) {
            this.closed = true;
            BufferedSource bufferedSource = this.source;
            if (bufferedSource != null) {
                ImageUtils.closeSourceQuietly(bufferedSource);
            }
            AutoCloseable autoCloseable = this.closeable;
            if (autoCloseable != null) {
                ImageUtils.closeQuietly(autoCloseable);
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    public final String getCacheKey() {
        return this.cacheKey;
    }

    @Override
    public BufferedSource getSource() {
        BufferedSource bufferedSource;
        synchronized (this.lock) {
            ensureOpen();
            bufferedSource = this.source;
            if (bufferedSource == null) {
                // The file is opened once, and later calls return the cached source, so every
                // caller shares one stream and its read position.
                return this.source = Buffers.buffer(getFileSystem().source(this.path));
            }
        }
        return bufferedSource;
    }

    @Override
    public FileSystem getFileSystem() {
        return this.fileSystem;
    }

    @Override
    public ImageSource.SourceMetadata getMetadata() {
        return this.metadata;
    }
}
