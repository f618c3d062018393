/*
 * Passes reads, skip and close straight through to the wrapped stream and changes only what
 * available() returns. BitmapTransformer hands one to ExifReader over a peeked image source.
 */
package image.source;

import java.io.IOException;
import java.io.InputStream;

// Reports a large available() count until the wrapped stream reaches its end.
final class BoundedInputStream extends InputStream {

    private final InputStream delegate;
    /**
     * Starts at 2^30 and is never lowered by the number of bytes read.
     */
    private int remaining = 1073741824;

    public BoundedInputStream(InputStream delegate) {
        this.delegate = delegate;
    }

    /**
     * Every read overload funnels through here. A -1 drops remaining to 0, and any other value,
     * byte counts included, leaves it unchanged.
     */
    private final int trackRead(int value) {
        if (value == -1) {
            this.remaining = 0;
        }
        return value;
    }

    @Override
    public int available() {
        return this.remaining;
    }

    @Override
    public void close() throws IOException {
        this.delegate.close();
    }

    @Override
    public long skip(long count) throws IOException {
        return this.delegate.skip(count);
    }

    @Override
    public int read() throws IOException {
        return trackRead(this.delegate.read());
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return trackRead(this.delegate.read(buffer));
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return trackRead(this.delegate.read(buffer, offset, length));
    }
}
