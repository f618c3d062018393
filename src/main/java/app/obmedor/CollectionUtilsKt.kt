package app.obmedor

/**
 * Toggles the presence of an item in the set.
 *
 * If [item] is currently in the set, it will be removed.
 * If [item] is not in the set, it will be added.
 * The set is modified in place (mutable set).
 *
 *
 * @sample
 * ```
 * setOf("Apple", "Banana")
 *     .toMutableSet()
 *     .toggleSetItem("Apple") // Result: {"Banana"}
 *     .toggleSetItem("Cherry") // Result: {"Banana", "Cherry"}
 * ```
 *
 * @receiver The set to be modified.
 * @param item The item to toggle.
 * @return Returns the modified mutable set for chaining.
 */
fun <T> MutableSet<T>.toggleSetItem(item: T): MutableSet<T> = apply {
    // Set membership decides the branch, so a duplicate add is impossible and the returned
    // receiver lets calls chain.
    if (item in this) remove(item) else add(item)
}

/**
 * Toggles the presence of an item in the list.
 *
 * If [item] is currently in the list, it will be removed.
 * If [item] is not in the list, it will be added to the end of the list.
 * The list is modified in place (mutable list).
 *
 *
 * @sample
 * ```
 * val list = mutableListOf(1, 2, 3)
 * list.toggleListItem(2) // Result: [1, 3]
 * list.toggleListItem(5) // Result: [1, 3, 5]
 * ```
 *
 * @receiver The list to be modified.
 * @param item The item to toggle.
 */
fun <T> MutableList<T>.toggleListItem(item: T) {
    // remove deletes only the first equal element, so a list holding duplicates keeps the rest and
    // the item stays present.
    if (this.contains(item)) this.remove(item) else this.add(item)
}

/**
 * Returns a new map with a specific key removed.
 */
fun <K, V> HashMap<K, V>.removeItem(key: K): HashMap<K, V> =
    this.toMutableMap().apply { remove(key) } as HashMap<K, V>

/**
 * [removeItem] for a key of another type than the map's (the order cache is read with String keys such as "discount").
 */
@Suppress("UNCHECKED_CAST")
fun <K, V> HashMap<K, V>.withoutKey(key: Any?): HashMap<K, V> = removeItem(key as K)

/**
 * Reorders a list of items according to a list of keys.
 * * @param orderedList The list of keys defining the desired order.
 * @param keySelector A function to extract the key from each item in this list.
 * @return A new list containing only the items present in [orderedList], reordered.
 */
inline fun <T, K> List<T>.reorderBy(orderedList: List<K>, keySelector: (T) -> K): List<T> {
    // When several items share a key, the last one wins and earlier ones are dropped from the
    // result.
    val itemsMap = associateBy { keySelector(it) }
    // Keys with no matching item are skipped, and a key repeated in orderedList yields the same
    // item twice.
    return orderedList.mapNotNull { key -> itemsMap[key] }
}
