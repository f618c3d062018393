/*
 * Wraps another stream, forwarding every read, skip and close unchanged, while available reports a
 * fixed count instead of the delegate's own.
 */
package image.request;

import java.io.IOException;
import java.io.InputStream;

final class LimitedInputStream extends InputStream {
    private final InputStream delegate;
    // Reports a large available count until the end of the stream is reached.
    private int remaining = 1073741824;

    public LimitedInputStream(InputStream inputStream) {
        this.delegate = inputStream;
    }

    /**
     * All three read variants pass their result through here, so the first -1 from the delegate
     * makes available return 0 from then on; skip never changes it, even past the end.
     */
    private final int checkEndOfStream(int result) {
        if (result == -1) {
            this.remaining = 0;
        }
        return result;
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
    public long skip(long n) throws IOException {
        return this.delegate.skip(n);
    }

    @Override
    public int read() throws IOException {
        return checkEndOfStream(this.delegate.read());
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return checkEndOfStream(this.delegate.read(buffer));
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return checkEndOfStream(this.delegate.read(buffer, offset, length));
    }
}
