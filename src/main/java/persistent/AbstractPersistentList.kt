/*
 * Gives persistent lists of nullable elements shared behaviour. Iteration, membership checks and
 * bulk adds rest on listIterator, indexOf and builder, which concrete lists supply.
 */
package persistent

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList

abstract class AbstractPersistentList : AbstractList<Any?>(), PersistentList<Any?> {
    override fun addAll(elements: Collection<Any?>): PersistentList<Any?> {
        // An empty collection returns this same instance and creates no builder.
        if (elements.isEmpty()) {
            return this
        }

        val builder = builder()
        builder.addAll(elements)
        return builder.build()
    }

    override fun iterator(): Iterator<Any?> {
        return listIterator()
    }

    override fun listIterator(): ListIterator<Any?> {
        return listIterator(0)
    }

    /**
     * Membership is a linear indexOf search, so containsAll runs one search for each element.
     */
    override fun contains(element: Any?): Boolean {
        return indexOf(element) != -1
    }

    override fun containsAll(elements: Collection<Any?>): Boolean {
        if (elements.isEmpty()) {
            return true
        }

        for (element in elements) {
            if (!contains(element)) {
                return false
            }
        }

        return true
    }

    /**
     * Uses the PersistentList interface default, which returns an ImmutableList, instead of the
     * version from AbstractList.
     */
    override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<Any?> {
        return super<PersistentList>.subList(fromIndex, toIndex)
    }
}
