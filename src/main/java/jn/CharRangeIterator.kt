/*
 * Steps a char from start toward end by step and finishes after it yields end. If the sign of step
 * points away from end, nothing is yielded.
 */
package jn

class CharRangeIterator(start: Char, private val end: Char, private val step: Int) : CharIterator() {
    private var hasMore: Boolean = if (step > 0) start.compareTo(end) <= 0 else start.compareTo(end) >= 0
    private var next: Int = if (hasMore) start.code else end.code

    override fun nextChar(): Char {
        val value = next
        if (value == end.code) {
            if (!hasMore) throw NoSuchElementException()
            hasMore = false
        } else {
            next += step
        }
        return value.toChar()
    }

    override fun hasNext(): Boolean = hasMore
}
