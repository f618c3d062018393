package app.okio;

import java.io.Closeable;
import java.io.Flushable;

public interface Sink extends Closeable, Flushable {
    @Override // java.io.Closeable, java.lang.AutoCloseable
    void close();

    /**
     * Moves byteCount bytes from source into this sink.
     */
    void write2(ByteBuffer2 source, long byteCount);

    @Override // java.io.Flushable
    void flush();

    Timeout timeout();
}
