/*
 * Defines a buffered byte sink that is also an NIO writable channel, whose write methods return
 * the sink so calls can be chained.
 */
package app.okio;

import okio.ByteString;
import java.nio.channels.WritableByteChannel;
import java.nio.charset.Charset;

public interface BufferedSink extends Sink, WritableByteChannel {
    okio.Buffer buffer();

    BufferedSink emitCompleteSegments();

    @Override // app.okio.Sink
    void flush();

    BufferedSink write(byte[] source);

    BufferedSink write(byte[] source, int offset, int byteCount);

    BufferedSink writeByte(int b);

    BufferedSink writeByteString(ByteString byteString);

    /**
     * Unlike the other write methods, it returns a long instead of the sink, so it ends a chain.
     */
    long writeAll(Source2 source);

    BufferedSink writeDecimalLong(long v);

    BufferedSink writeHexadecimalLong(long v);

    BufferedSink writeInt(int i);

    BufferedSink writeShort(int i);

    BufferedSink writeString(String string, Charset charset);

    BufferedSink writeUtf8(String string);

    BufferedSink writeUtf8CodePoint(int codePoint);

    BufferedSink writeUtf8Range(String string, int beginIndex, int endIndex);
}
