/*
 * Stores a list of more than 32 elements as a trie of arrays under root, plus a tail array for the
 * last elements. A read finds the leaf by walking down from root in 5-bit steps, or uses tail when
 * the index is at or beyond tailOffset. Changes go through a builder seeded with the same arrays.
 */
package persistent

import checks.ListImplementation
import checks.assert
import kotlinx.collections.immutable.PersistentList

class PersistentVector(
    private val root: Array<Any?>,
    private val tail: Array<Any?>,
    override val size: Int,
    private val shift: Int
) : AbstractPersistentList(), PersistentList<Any?> {

    init {
        require(size > 32) { "Trie-based persistent vector should have at least 33 elements, got $size" }
        assert(size - tailOffset() <= tail.size.coerceAtMost(32))
    }

    private fun leafArrayFor(index: Int): Array<Any?> {
        if (tailOffset() <= index) {
            return tail
        }

        var node = root
        for (level in shift downTo 1 step 5) {
            @Suppress("UNCHECKED_CAST")
            node = node[indexSegment(index, level)] as Array<Any?>
        }
        return node
    }

    private fun tailOffset(): Int =
        rootSize(size)

    override fun get(index: Int): Any? {
        ListImplementation.checkElementIndex(index, size)
        // The low five bits select the slot within the leaf, so index 70 gives slot 6.
        return leafArrayFor(index)[index and 0x1f]
    }

    override fun listIterator(index: Int): ListIterator<Any?> {
        ListImplementation.checkPositionIndex(index, size)
        return PersistentVectorIterator(root, tail, index, size, shift / 5 + 1)
    }

    override fun builder(): PersistentVectorBuilder<Any?> =
        PersistentVectorBuilder(this, root, tail, shift)
}
