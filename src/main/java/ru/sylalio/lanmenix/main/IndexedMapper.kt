/*
 * Maps a position to mapper(items[position]) and runs the mapper again on every call.
 */
package ru.sylalio.lanmenix.main

class IndexedMapper<T, R>(
    private val mapper: (T) -> R, private val items: List<T>
) : Function1<Int, R> {
    fun getItem(position: Int): R {
        return mapper(items[position])
    }

    override fun invoke(p1: Int): R {
        return getItem(p1)
    }
}
