/*
 * Stores an insertion-ordered immutable set as a persistent map from each element to its link
 * node, plus the first and last element of the chain. Each update returns a new set over an
 * updated map, or this same set when nothing changes. Bulk updates run through a builder, so one
 * set is produced per batch.
 */
package collections.persistent

import app.persistent.PersistentSetOf
import collections.internal.EndOfChain
import collections.persistentmap.PersistentHashMap

/**
 * A persistent set that keeps the insertion order of its elements.
 *
 * Every element is a key of the backing [PersistentHashMap], and its [LinkNode] value holds the
 * previous and the next element. Iteration starts at [first] and follows the links up to [last].
 */
internal class PersistentHashSet<E>(
  internal val first: Any?,
  internal val last: Any?,
  internal val root: PersistentHashMap<E, LinkNode>
) : AbstractSet<E>(), PersistentSetOf<E> {
  override val size: Int get() = root.size

  override fun add(element: E): PersistentSetOf<E> =
      if (element in root) this
      else if (isEmpty()) {
        // A lone element is both first and last, and its node starts with no links.
        PersistentHashSet(element, element, root.put(element, LinkNode()))
      } else {
        // Appending c to a, b links b forward to c and c back to b; c becomes the new last while
        // first stays a.
        @Suppress("UNCHECKED_CAST")
        val lastNode = root[last as E]!!
        PersistentHashSet(
            first,
            element,
            root.put(last, lastNode.withNext(element)).put(element, LinkNode(last))
        )
      }

  override fun addAll(elements: Collection<E>): PersistentSetOf<E> =
      builder().apply { addAll(elements) }.build()

  override fun builder(): PersistentSetOf.Builder<E> = PersistentHashSetBuilder(this)

  override fun contains(element: E): Boolean = element in root

  override fun iterator(): kotlin.collections.Iterator<E> = PersistentHashSetIterator<E>(first, root)

  override fun remove(element: E): PersistentSetOf<E> {
    val removedNode = root[element] ?: return this
    val newRoot = root.remove(element).run {
      if (removedNode.hasPrevious) {
        @Suppress("UNCHECKED_CAST")
        val prevNode = get(removedNode.previous as E)!!
        put(removedNode.previous as E, prevNode.withNext(removedNode.next))
      } else this
    }.run {
      if (removedNode.hasNext) {
        @Suppress("UNCHECKED_CAST")
        val nextNode = get(removedNode.next as E)!!
        put(removedNode.next as E, nextNode.withPrevious(removedNode.previous))
      } else this
    }
    // Only removing the head or the tail moves an end. Removing a from a, b, c makes b first,
    // while removing b relinks a and c and leaves both ends as they were.
    val newFirst = if (!removedNode.hasPrevious) removedNode.next else first
    val newLast = if (!removedNode.hasNext) removedNode.previous else last
    return PersistentHashSet(newFirst, newLast, newRoot)
  }

  override fun removeAll(elements: Collection<E>): PersistentSetOf<E> =
      builder().apply { removeAll(elements) }.build()

  companion object {
    // One shared empty instance, with both ends set to EndOfChain, is returned by empty() for
    // every element type.
    private val EMPTY = PersistentHashSet<Nothing>(EndOfChain, EndOfChain, PersistentHashMap.empty())

    fun <E> empty(): PersistentSetOf<E> = EMPTY as PersistentSetOf<E>
  }
}
