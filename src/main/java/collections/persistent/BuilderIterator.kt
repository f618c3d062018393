/*
 * Iterates a set builder in link order and lets the caller remove the element it last returned.
 * Each next() checks the builder map's modification count, and remove() deletes through the
 * builder and then resyncs that count.
 */
package collections.persistent

import java.util.ConcurrentModificationException

/**
 * A mutable iterator over a [PersistentHashSetBuilder].
 */
internal class BuilderIterator<E>(
  private val builder: PersistentHashSetBuilder<E>,
) : PersistentHashSetIterator<E>(builder.first, builder.map), MutableIterator<E> {
  private var lastReturned: E? = null
  private var canRemove: Boolean = false
  /**
   * Captured at creation; any builder change not made through remove() makes the next call to
   * next() throw.
   */
  private var expectedModCount = builder.map.modCount

  private fun checkForComodification() {
    if (builder.map.modCount != expectedModCount) throw ConcurrentModificationException()
  }

  private fun checkCanRemove() {
    if (!canRemove) throw IllegalStateException()
  }

  override fun next(): E {
    checkForComodification()
    return super.next()
      .also {
        lastReturned = it
        canRemove = true
      }
  }

  override fun remove() {
    checkCanRemove()
    @Suppress("UNCHECKED_CAST")
    builder.remove(lastReturned as E)
    lastReturned = null
    canRemove = false
    expectedModCount = builder.map.modCount
    index--
  }
}
