/*
 * Pairs a horizontal product list with catalog data for one block, starting in loading.
 */
package main.block

import app.catalog.state.CatalogDataState
import app.catalog.state.HorizontalProductListViewState

data class WowSalesBlockState(
    val state: HorizontalProductListViewState = HorizontalProductListViewState(isLoading = true),
    val data: CatalogDataState = CatalogDataState(),
) : ComposableType {
    val isLoading: Boolean
        get() = state.isLoading

    /**
     * After loading, both sources must be empty to hide: data.count is zero and listState has no
     * items.
     */
    override fun shouldHide(): Boolean = !isLoading && data.count == 0 && state.listState.isEmpty()
}
