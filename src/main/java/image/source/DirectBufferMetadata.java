/*
 * Image source metadata that carries a ByteBuffer and returns that same instance from getBuffer,
 * without rewinding it.
 */
package image.source;

import java.nio.ByteBuffer;

public final class DirectBufferMetadata extends ImageSource.SourceMetadata {

    private final ByteBuffer buffer;

    public DirectBufferMetadata(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    public final ByteBuffer getBuffer() {
        return this.buffer;
    }
}
