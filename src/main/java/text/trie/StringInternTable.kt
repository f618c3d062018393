package text.trie

import chars.TextBuilder
import chars.TextRanges

import kotlin.math.abs

/**
 * Custom string hash table implementation with linear probing and collision chaining. Stores entries in an [IntPageList]. Each entry is
 * represented as [ENTRY_SIZE] consecutive integers:
 * - [N_HASH]: hash value.
 * - [N_KEY_BEGIN] and [N_KEY_END]: indices into [builder] for the key substring.
 * - [N_VALUE_BEGIN] and [N_VALUE_END]: indices into [builder] for the value substring.
 * - [N_NEXT_ENTRY]: bucket of the next entry with the same key (or -1 if none).
 */
class StringInternTable(
    private val builder: TextBuilder,
) {
    /**
     * The table starts with no pages and capacity 0, so the first insert always rehashes.
     */
    private var table = tablePool.obtain()
    private var capacity = 0
    private var count = 0

    /**
     * Keeping count below three quarters of capacity leaves an empty bucket, so the probe loops
     * always end.
     */
    private val needsRehash: Boolean
        get() = count >= capacity * AUTO_REHASH_LOAD_FACTOR

    private fun rehash() {
        val oldCount = count
        val oldTable = table

        count = 0
        // Or-ing 128 keeps capacity equal to 128 entries per page: 0→128, 128→384, 384→896.
        capacity = (capacity * 2) or OVERFLOW_REHASH_CAPACITY

        val newTable = tablePool.obtain()
        // The page count grows 0→1, 1→3, 3→7, and each page holds 128 six-int entries.
        newTable.allocate((oldTable.size() * ARRAY_TABLE_REHASH_FACTOR) or 1)
        // table is replaced before reinserting because insert writes into it. Zero count and
        // larger capacity stop insert from rehashing again.
        table = newTable

        // Duplicate-key links are rebuilt by insert, not copied.
        for (index in oldTable.indices()) {
            insert(
                keyBegin = oldTable[index + N_KEY_BEGIN],
                keyEnd = oldTable[index + N_KEY_END],
                valueBegin = oldTable[index + N_VALUE_BEGIN],
                valueEnd = oldTable[index + N_VALUE_END],
            )
        }

        tablePool.release(oldTable)

        // Every occupied entry of the old table must have been reinserted.
        require(oldCount == count)
    }

    /**
     * Checks if the key stored at [index] matches [value].
     */
    private fun matchesAt(
        value: CharSequence,
        index: Int,
    ): Boolean {
        val begin = table[index + N_KEY_BEGIN]
        val end = table[index + N_KEY_END]
        return TextRanges.regionEquals(builder, begin, end, value)
    }

    /**
     * Looks up the key [name] in the table and returns its associated value.
     *
     * @return the value if found; otherwise, null.
     */
    fun find(name: String): CharSequence? {
        // This also guards the modulo, since capacity is 0 before the first insert and after
        // clear.
        if (count == 0) {
            return null
        }
        var i = abs(TextRanges.hash(name)).mod(capacity)
        while (true) {
            // Lookup stops at the first empty bucket. Only clear removes entries, so no gap splits
            // a probe run.
            if (table[i * ENTRY_SIZE + N_HASH] == EMPTY_BUCKET) {
                return null
            }
            // Returns the first match along the probe path. Later duplicates are reached only
            // through N_NEXT_ENTRY.
            if (matchesAt(name, i * ENTRY_SIZE)) {
                return valueAt(i * ENTRY_SIZE)
            }
            i = (i + 1) % capacity
        }
    }

    /**
     * Retrieves the key associated with the entry at the given [index].
     *
     * @param index the start of the entry, as produced by [indices]
     */
    fun keyAt(index: Int): CharSequence {
        // The ranges point into builder, and the table holds no text of its own.
        val begin = table[index + N_KEY_BEGIN]
        val end = table[index + N_KEY_END]
        return builder.subSequence(begin, end)
    }

    fun indices(): Sequence<Int> = table.indices()

    /**
     * Retrieves the value associated with the entry at the given [index].
     *
     * @param index the start of the entry, as produced by [indices]
     */
    fun valueAt(index: Int): CharSequence {
        val begin = table[index + N_VALUE_BEGIN]
        val end = table[index + N_VALUE_END]
        return builder.subSequence(begin, end)
    }

    /**
     * Inserts a value into the table.
     */
    fun insert(
        keyBegin: Int,
        keyEnd: Int,
        valueBegin: Int,
        valueEnd: Int,
    ) {
        if (needsRehash) {
            rehash()
        }
        // abs keeps the stored hash from equalling EMPTY_BUCKET, which marks a free slot.
        val hashCandidate = abs(TextRanges.regionHash(builder, keyBegin, keyEnd))
        val value = builder.subSequence(keyBegin, keyEnd)
        // Duplicate keys are kept. The new entry takes the first empty bucket, and the last
        // matching bucket passed links to it.
        var prevIndex = -1
        var i = hashCandidate.mod(capacity)
        while (true) {
            if (table[i * ENTRY_SIZE + N_HASH] == EMPTY_BUCKET) {
                break
            }
            if (matchesAt(value, i * ENTRY_SIZE)) {
                prevIndex = i
            }
            i = (i + 1) % capacity
        }
        table[i * ENTRY_SIZE + N_HASH] = hashCandidate
        table[i * ENTRY_SIZE + N_KEY_BEGIN] = keyBegin
        table[i * ENTRY_SIZE + N_KEY_END] = keyEnd
        table[i * ENTRY_SIZE + N_VALUE_BEGIN] = valueBegin
        table[i * ENTRY_SIZE + N_VALUE_END] = valueEnd
        table[i * ENTRY_SIZE + N_NEXT_ENTRY] = -1
        if (prevIndex != -1) {
            table[prevIndex * ENTRY_SIZE + N_NEXT_ENTRY] = i
        }
        count++
    }

    /**
     * The pages go back to the pool, and capacity 0 forces a rehash on the next insert.
     */
    fun clear() {
        count = 0
        capacity = 0

        tablePool.release(table)
        table = tablePool.obtain()
    }

    override fun toString(): String =
        buildString {
            this@StringInternTable.dump("", this)
        }

    companion object {
        private const val EMPTY_BUCKET = -1
        internal const val ENTRY_SIZE = 6
        private const val N_HASH = 0
        private const val N_KEY_BEGIN = 1
        private const val N_KEY_END = 2
        private const val N_VALUE_BEGIN = 3
        private const val N_VALUE_END = 4
        private const val N_NEXT_ENTRY = 5
        private const val OVERFLOW_REHASH_CAPACITY = 128
        private const val ARRAY_TABLE_REHASH_FACTOR = 2
        private const val AUTO_REHASH_LOAD_FACTOR = 0.75
    }
}
