/*
 * Holds a product row's items, total count and loading flag.
 */
package app.catalog.state

data class HorizontalProductListViewState(
    val listState: List<HorizontalProductViewState> = listOf(),
    val totalCount: Int = 0,
    val isLoading: Boolean = false,
) {
    /**
     * Counts as empty only once loading is done and both the total and the item list are zero.
     */
    val isEmpty: Boolean get() = !isLoading && totalCount == 0 && listState.isEmpty()
}
