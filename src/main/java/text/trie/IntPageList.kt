/*
 * Stores ints in pooled 768-slot pages reached by one flat index, and walks them in ENTRY_SIZE
 * steps to find occupied entries. A page must be allocated before get or set reaches it.
 */
package text.trie

/**
 * A list of int values stored in pages of 768 values each.
 */
internal class IntPageList {
    private val pages = ArrayList<IntArray>()

    /**
     * Returns the number of pages.
     */
    fun size() = pages.size

    /**
     * Index 1540 maps to page 2, slot 4, because 2 * 768 = 1536.
     */
    operator fun get(index: Int): Int = pages[index / 768][index % 768]

    operator fun set(
        index: Int,
        value: Int,
    ) {
        pages[index / 768][index % 768] = value
    }

    /**
     * Yields the start index of each entry whose first int is not -1. With ENTRY_SIZE at 6, each
     * page holds 128 entries.
     */
    fun indices(): Sequence<Int> =
        sequence {
            var index = 0
            pages.forEach { page ->
                for (offset in page.indices step StringInternTable.ENTRY_SIZE) {
                    if (this@IntPageList[index] != -1) {
                        yield(index)
                    }
                    index += StringInternTable.ENTRY_SIZE
                }
            }
        }

    fun allocate(count: Int) {
        repeat(count) {
            pages += intArrayPool.obtain()
        }
    }

    fun release() {
        for (page in pages) {
            intArrayPool.release(page)
        }
        pages.clear()
    }
}
