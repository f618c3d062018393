/*
 * Raw byte sink: write2 takes bytes from an okio.Buffer, and close and flush declare no checked
 * exceptions.
 */
package app.okio;

import java.io.Closeable;
import okio.Timeout;
import java.io.Flushable;

public interface Sink extends Closeable, Flushable {
    @Override // java.io.Closeable, java.lang.AutoCloseable
    void close();

    void write2(okio.Buffer source, long byteCount);

    @Override // java.io.Flushable
    void flush();

    Timeout timeout();
}
