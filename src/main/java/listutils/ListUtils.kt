package listutils

/** Removes [item] when the list holds it, else adds it (a chip switched on or off). */
fun <T> MutableList<T>.toggleListItem(item: T) {
    if (contains(item)) remove(item) else add(item)
}
