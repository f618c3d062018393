/*
 * Provides static entry points that build sinks, sources and tunnels for files, streams and
 * sockets. Each method only forwards to JvmStreams, BufferedStreams or ZipFileSystems and does
 * nothing else.
 */
package app.okio;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public abstract class Okio {
    public static final Sink appendingSink(File file, boolean append) {
        return JvmStreams.appendingFileSink(file, append);
    }

    public static final Sink blackhole() {
        return BufferedStreams.blackhole();
    }

    /**
     * Wraps a plain Sink, or below a Source2, in its buffered form through BufferedStreams, and
     * the File and stream factories here return plain Sink or Source2 values that can be passed
     * in.
     */
    public static final BufferedSink bufferedSink(Sink sink) {
        return BufferedStreams.bufferSink(sink);
    }

    public static final BufferedSource bufferedSource(Source2 source) {
        return BufferedStreams.bufferSource(source);
    }

    public static final Sink sink(File file) {
        return JvmStreams.fileSink(file);
    }

    // defaults-aware variant: mask selects which arguments take their default values
    public static Sink appendingSinkDefault(File file, boolean append, int mask, Object marker) {
        return JvmStreams.appendingFileSinkDefault(file, append, mask, marker);
    }

    public static final Source2 source(File file) {
        return JvmStreams.fileSource(file);
    }

    public static final Sink outputStreamSink(OutputStream outputStream) {
        return JvmStreams.outputStreamSink(outputStream);
    }

    public static final Source2 inputStreamSource(InputStream inputStream) {
        return JvmStreams.inputStreamSource(inputStream);
    }

    /**
     * It returns a Tunnel, which exposes both getSink and getSource, instead of a bare Sink, and
     * it can throw IOException.
     */
    public static final Tunnel socketSink(Socket socket) throws IOException {
        return JvmStreams.socketTunnel(socket);
    }

    /**
     * Returns whatever ZipFileSystems.open gives for the file system and path, and this method
     * applies no timeout itself.
     */
    public static final FileSystem wrapTimeout(FileSystem fileSystem, Path path) {
        return ZipFileSystems.open(fileSystem, path);
    }
}
