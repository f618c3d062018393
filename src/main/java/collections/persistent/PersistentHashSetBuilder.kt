/*
 * Edits an ordered set in place through a builder of its backing map and keeps the first and last
 * element of the chain in step with each change. The iterator reads first and map directly.
 * build() turns the current state into a set and reuses the previous set when the map builder
 * hands back the same root.
 */
package collections.persistent

import app.persistent.PersistentSetOf
import collections.internal.EndOfChain
import collections.internal.assert
import collections.persistentmap.PersistentHashMapBuilder

/**
 * A mutable builder for [PersistentHashSet].
 *
 * It edits a builder of the backing map of the source set and keeps the first and last element
 * of the link chain. [build] returns the source set when the map did not change, otherwise a new
 * [PersistentHashSet].
 */
internal class PersistentHashSetBuilder<E>(
  private var set: PersistentHashSet<E>
) : AbstractMutableSet<E>(), PersistentSetOf.Builder<E> {
  @Suppress("UNCHECKED_CAST")
  internal var first: Any? = set.first
    private set

  @Suppress("UNCHECKED_CAST")
  private var last: Any? = set.last

  internal val map: PersistentHashMapBuilder<E, LinkNode> = set.root.builder()

  override val size: Int get() = map.size

  override fun add(element: E): Boolean =
      if (element in map) false
      else if (isEmpty()) {
        first = element
        last = element
        map.put(element, LinkNode())
        true
      } else {
        @Suppress("UNCHECKED_CAST")
        val lastNode = map.get(last as E)!!
        // The old last is read before last is reassigned below, so the new node links back to it.
        // Moving that assignment up would make the element link to itself.
        map.put(last as E, lastNode.withNext(element))
        map.put(element, LinkNode(last))
        last = element
        true
      }

  override fun build(): PersistentSetOf<E> {
    val newMap = map.build()
    if (newMap === set.root) {
      assert(first === set.first)
      assert(last === set.last)
    } else {
      // Keeping the new set means a later build with no further edits compares against its map.
      set = PersistentHashSet(first, last, newMap)
    }
    return set
  }

  override fun clear() {
    map.clear()
    // Both ends go back to the EndOfChain marker used by the empty set.
    first = EndOfChain
    last = EndOfChain
  }

  override fun contains(element: E): Boolean = element in map

  override fun iterator(): kotlin.collections.MutableIterator<E> = BuilderIterator(this)

  override fun remove(element: E): Boolean {
    val removedNode = map.remove(element) ?: return false
    if (removedNode.hasPrevious) {
      @Suppress("UNCHECKED_CAST")
      val prevNode = map[removedNode.previous as E]!!
      map[removedNode.previous as E] = prevNode.withNext(removedNode.next)
    } else first = removedNode.next
    if (removedNode.hasNext) {
      @Suppress("UNCHECKED_CAST")
      val nextNode = map[removedNode.next as E]!!
      map[removedNode.next as E] = nextNode.withPrevious(removedNode.previous)
    } else last = removedNode.previous
    return true
  }
}
