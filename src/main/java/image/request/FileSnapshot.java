/*
 * Gives read access to one file through a buffered source opened on first request and reused by
 * later calls, then releases that source together with an optional extra Closeable. getSource and
 * close are synchronized on the instance, so opening and closing cannot interleave; once closed,
 * getSource throws IllegalStateException.
 */
package image.request;

import java.io.Closeable;

import app.okio.e0_2;
import app.okio.y_2;

public final class FileSnapshot extends CellRecord {
    private boolean closed;
    private ur.g_2 bufferedSource;
    private final Closeable closeable;
    private final e0_2 file;
    private final ur.l_2 fileSystem;
    private final String key;
    private final CellRecord.Metadata metadata;

    /**
     * closeable may be null, in which case close releases only the buffered source.
     */
    public FileSnapshot(e0_2 path, ur.l_2 fileSystem, String key, Closeable closeable, CellRecord.Metadata metadata) {
        super(null);
        this.file = path;
        this.fileSystem = fileSystem;
        this.key = key;
        this.closeable = closeable;
        this.metadata = metadata;
    }

    private final void checkNotClosed() {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
    }

    @Override
    public CellRecord.Metadata getMetadata() {
        return this.metadata;
    }

    public final String getKey() {
        return this.key;
    }

    public ur.l_2 getFileSystem() {
        return this.fileSystem;
    }

    @Override
    public synchronized ur.g_2 getSource() {
        checkNotClosed();
        ur.g_2 bufferedSource = this.bufferedSource;
        if (bufferedSource != null) {
            return bufferedSource;
        }
        // The file is opened through the file system's P method and wrapped with y_2.c only once;
        // the stored instance is what every later caller receives.
        ur.g_2 opened = y_2.c(getFileSystem().P(this.file));
        this.bufferedSource = opened;
        return opened;
    }

    @Override
    public synchronized void close() {
        // closed is set before anything is released, so getSource refuses to reopen the file
        // afterwards; a second close passes the same objects to s9.j_2.d again.
        this.closed = true;
        ur.g_2 bufferedSource = this.bufferedSource;
        if (bufferedSource != null) {
            s9.j_2.d(bufferedSource);
        }
        Closeable closeable = this.closeable;
        if (closeable != null) {
            s9.j_2.d(closeable);
        }
    }
}
