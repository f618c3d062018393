/*
 * Raw byte source read into a Buffer, whose close declares no checked IOException.
 */
package app.okio;

import java.io.Closeable;
import okio.Timeout;

public interface Source2 extends Closeable {
    long read(okio.Buffer sink, long byteCount);

    @Override // java.io.Closeable, java.lang.AutoCloseable
    void close();

    Timeout timeout();
}
