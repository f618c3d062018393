/*
 * Hashes and compares the half-open range [begin, end) in place.
 */
package chars

/** Hashing and comparing a range of a text without copying it out. */
object TextRanges {
    fun hash(text: CharSequence): Int = regionHash(text, 0, text.length)

    fun regionHash(text: CharSequence, begin: Int, end: Int): Int {
        var hash = 0
        for (i in begin until end) {
            // Same polynomial as String.hashCode: "ab" gives 31*97+98 = 3105, matching
            // "ab".hashCode().
            hash = 31 * hash + text[i].code
        }
        return hash
    }

    fun regionEquals(text: CharSequence, begin: Int, end: Int, value: CharSequence): Boolean {
        // Unequal lengths return false before any character is read.
        if (end - begin != value.length) return false
        for (i in begin until end) {
            if (text[i] != value[i - begin]) return false
        }
        return true
    }
}
