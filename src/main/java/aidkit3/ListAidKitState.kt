/*
 * Groups a list of items, a count and a loading flag, defaulting to empty, zero and false.
 */
package aidkit3

data class ListAidKitState(
    val items: List<ListAidKitItem> = emptyList(),
    val count:Int = 0,
    val isLoading: Boolean = false,
)
