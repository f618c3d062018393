/*
 * Adapts a journal-backed store to the Cache interface, hashing each string key before it reaches
 * the store. Each store entry keeps two files, index 0 for metadata and index 1 for data. Store
 * editors and snapshots are wrapped so callers only see Paths; a snapshot can open an editor, and
 * committing an editor yields a fresh snapshot.
 */
package app.diskcache

import kotlin.coroutines.CoroutineContext
import okio.ByteString.Companion.encodeUtf8
import okio.FileSystem
import okio.Path

class DiskCache(
    val maxSize: Long,
    val directory: Path,
    override val fileSystem: FileSystem,
    context: CoroutineContext
) : Cache {

    companion object {
        private const val MAX_EDITING_KEY_NUMBER = 3
        private const val NUMBER_FILES_FOR_KEY = 2
    }

    private val cache = JournalStore(
        fileSystem,
        directory,
        context,
        maxSize,
        MAX_EDITING_KEY_NUMBER,
        NUMBER_FILES_FOR_KEY
    )

    // Entries are stored under the SHA-256 hex of the key.
    private fun keyFor(key: String): String {
        return key.encodeUtf8().sha256().hex()
    }

    /**
     * Opens a writable editor on the hashed key, or returns null when the store gives none.
     */
    override fun get(key: String): Cache.Editor? = cache.edit(keyFor(key))?.let {
        DiskEditor(it)
    }

    /**
     * Looks up a readable snapshot on the hashed key, or returns null when the store has none.
     */
    override fun edit(key: String): Cache.Snapshot? = cache[keyFor(key)]?.let {
        DiskSnapshot(it)
    }

    private class DiskEditor(private val editor: JournalEditor) : Cache.Editor {

        override val data: Path
            get() = editor.getFile(1)

        override val metadata: Path
            get() = editor.getFile(0)

        override fun abort() {
            editor.abort()
        }

        override fun commitAndGet(): Cache.Snapshot? = editor.commitAndGet()?.let {
            DiskSnapshot(it)
        }
    }

    private class DiskSnapshot(private val snapshot: JournalSnapshot) : Cache.Snapshot {

        override val data: Path
            get() = snapshot.getFile(1)

        override val metadata: Path
            get() = snapshot.getFile(0)

        override fun close() {
            snapshot.close()
        }

        override fun edit(): Cache.Editor? = snapshot.edit()?.let {
            DiskEditor(it)
        }
    }
}
