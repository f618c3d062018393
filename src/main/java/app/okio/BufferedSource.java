/*
 * Defines a buffered byte source that is also an NIO readable channel. It offers typed reads,
 * searches, peeking and skipping over an okio.Buffer, which both getBuffer() and buffer() expose.
 */
package app.okio;

import java.io.EOFException;
import okio.ByteString;
import okio.Options;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedSource extends Source2, ReadableByteChannel {
    okio.Buffer getBuffer();

    okio.Buffer buffer();

    boolean exhausted();

    /**
     * Takes a fromIndex to toIndex range and, unlike the other index methods, declares
     * IOException.
     */
    long indexOfByte(byte b, long fromIndex, long toIndex) throws java.io.IOException;

    long indexOfByteString(ByteString byteString);

    long indexOfBytes(ByteString bytes);

    InputStream inputStream();

    long readAll(Sink sink);

    byte readByte();

    ByteString readByteString();

    ByteString readByteStringAt(long byteCount);

    /**
     * Only some reads declare EOFException, while readInt, readIntLe, readByte and readUtf8
     * declare none, so the signatures alone do not show which calls force a catch.
     */
    void readFully(byte[] sink) throws EOFException;

    long readHexadecimalLong() throws EOFException;

    long readLong() throws EOFException;

    long readLongLe() throws EOFException;

    void skipBytes(long byteCount);

    String readString(Charset charset);

    short readShortLe() throws EOFException;

    int readIntLe();

    int readUtf8CodePoint();

    String readUtf8(long byteCount);

    long readDecimalLong() throws EOFException;

    void readTo(okio.Buffer sink, long byteCount) throws EOFException;

    String readUtf8All();

    String readUtf8Line();

    String readUtf8Prefix(long byteCount);

    boolean request(long byteCount);

    int select(Options options);

    BufferedSource peek();

    boolean rangeEquals(long offset, ByteString bytes);

    short readShort() throws EOFException;

    int readInt();

    byte[] readByteArray() throws EOFException;

    void skip(long byteCount);
}
