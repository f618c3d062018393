/*
 * Wraps a horizontal product list for the specials block, defaulting to loading.
 */
package main.block

import app.catalog.state.HorizontalProductListViewState

data class MainSpecialsBlockState(val state: HorizontalProductListViewState = HorizontalProductListViewState(isLoading = true)) : ComposableType {
    val isLoading: Boolean
        get() = state.isLoading

    /**
     * Hides only when loaded and empty.
     */
    override fun shouldHide(): Boolean = !isLoading && state.isEmpty
}
