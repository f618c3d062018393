/*
 * Pairs a heading and count with a product list that starts loading.
 */
package app.catalog.state

data class DiscAndPromosSpecialsState(
    val listState: HorizontalProductListViewState = HorizontalProductListViewState(isLoading = true),
    val title: String = "",
    val count: Int = 0,
)
