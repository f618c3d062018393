/*
 * Wraps a horizontal product list that starts out loading.
 */
package main.block

import app.catalog.state.HorizontalProductListViewState

data class DailyListBlockState(val state: HorizontalProductListViewState = HorizontalProductListViewState(isLoading = true)) : ComposableType {
    val isLoading: Boolean
        get() = state.isLoading

    /**
     * Stays visible while loading, even if the list is empty.
     */
    override fun shouldHide(): Boolean = !isLoading && state.isEmpty
}
