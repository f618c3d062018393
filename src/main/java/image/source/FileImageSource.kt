/*
 * Wraps an image that is either an already open buffered stream or a file path on fileSystem, with
 * one lock guarding both and the closed flag. getSource opens the file lazily when no stream was
 * given and reuses that stream afterwards. close closes the stream and deletes the file, and from
 * then on file and getSource fail their closed checks.
 */
package image.source

import util.closeQuietly
import okio.BufferedSource
import okio.FileSystem
import okio.Path
import okio.buffer

internal class FileImageSource(
    source: BufferedSource?,
    override val fileSystem: FileSystem,
    override val metadata: SourceMetadata
) : ImageSource {

    private val lock = Any()

    /** Accesses to these properties must be synchronized on [lock]. */
    private var bufferedSource: BufferedSource? = source
    private var filePath: Path? = null
    private var closed = false

    override val file: Path?
        get() = synchronized(lock) {
            check(!closed) { "closed" }
            filePath
        }

    override fun close() {
        synchronized(lock) {
            closed = true
            bufferedSource?.closeQuietly()
            // The file is deleted on close, so this source owns it and the path must not be used
            // once closed.
            filePath?.let { fileSystem.delete(it) }
        }
    }

    override fun getSource() = synchronized(lock) {
        check(!closed) { "closed" }
        // The newly opened stream is stored, so later calls and close see the same one.
        bufferedSource ?: fileSystem.source(filePath!!).buffer().also { bufferedSource = it }
    }
}
