/*
 * Serves image bytes that are already in memory. The factory casts the data to ByteBuffer. fetch
 * copies the buffer's remaining bytes into an okio Buffer and wraps them as an image source tagged
 * as memory data.
 */
package image.fetch;

import image.loader.ImageLoader;
import image.options.Options;
import image.request.DataSource;
import image.request.ImageSources;

import java.nio.ByteBuffer;

import kotlin.coroutines.Continuation;

import okio.Buffer;

public final class ByteBufferFetcher implements Fetcher {
    private final ByteBuffer buffer;
    private final Options options;

    public static final class ByteBufferFactory implements FetcherFactory {
        @Override // image.fetch.Fetcher.FetcherFactory
        public Fetcher create(Object obj, Options options, ImageLoader imageLoader) {
            return createFor((ByteBuffer) obj, options, imageLoader);
        }

        public Fetcher createFor(ByteBuffer byteBuffer, Options options, ImageLoader imageLoader) {
            return new ByteBufferFetcher(byteBuffer, options);
        }
    }

    public ByteBufferFetcher(ByteBuffer byteBuffer, Options options) {
        this.buffer = byteBuffer;
        this.options = options;
    }

    @Override // image.fetch.Fetcher
    public Object fetch(Continuation continuation) {
        Buffer data;
        // okio's write consumes bytes from position to limit and advances the position. For a
        // buffer at position 0 with limit 100, it copies 100 bytes and leaves position at 100. The
        // finally block puts position back to 0, even if the copy throws, so a later fetch of the
        // same buffer copies all 100 bytes again.
        try {
            data = new Buffer();
            data.write(this.buffer);
        } finally {
            this.buffer.position(0);
        }
        // The MIME type is passed as null because raw bytes carry no name or extension to derive
        // one from.
        return new SourceResult(ImageSources.fromBuffer(data, this.options.getContext()), null, DataSource.MEMORY);
    }
}
