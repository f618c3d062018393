package util.collections

object ListUtils {

    /**
     * Обновить список таким образом, чтобы он либо содержал [item],
     * либо не содержал, если он уже содержит [item]
     */
    fun <T> MutableList<T>.toggle(item: T): List<T> {
        // Removes only the first occurrence. The same list instance is returned.
        when (item) {
            in this -> remove(item)
            else -> add(item)
        }
        return this
    }
}
