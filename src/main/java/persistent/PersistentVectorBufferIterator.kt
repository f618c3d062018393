/*
 * Iterates in both directions over a flat array and uses the inherited index as the cursor.
 */
package persistent

import java.util.NoSuchElementException

class PersistentVectorBufferIterator(
    private val buffer: Array<Any?>,
    index: Int,
    size: Int
) : AbstractListIterator<Any?>(index, size) {

    override fun next(): Any? {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        // Reads the current slot and then advances, so calling next and then previous returns the
        // same element.
        return buffer[index].apply { index = index + 1 }
    }

    override fun previous(): Any? {
        if (!hasPrevious()) {
            throw NoSuchElementException()
        }
        index = index - 1
        return buffer[index]
    }
}
