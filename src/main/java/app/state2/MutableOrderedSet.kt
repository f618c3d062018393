package app.state2

/** A mutable set that keeps its elements in insertion order (the order they were first added). */
class MutableOrderedSet<T> private constructor(
    private val elements: LinkedHashSet<T>,
) : MutableSet<T> by elements {

    override fun toString(): String = elements.toString()

    companion object {
        /** Builds a set from saved values; the caller names the element type they hold. */
        @Suppress("UNCHECKED_CAST")
        fun <T> create(items: Iterable<Any?>): MutableOrderedSet<T> =
            MutableOrderedSet(LinkedHashSet(items.map { it as T }))

        fun <T> from(items: Set<T>): MutableOrderedSet<T> = MutableOrderedSet(LinkedHashSet(items))
    }
}
