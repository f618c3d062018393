/*
 * Holds a horizontal product list block whose default state is loading.
 */
package main.block

import app.catalog.state.HorizontalProductListViewState

data class IsgListBlockState(
    val state: HorizontalProductListViewState = HorizontalProductListViewState(isLoading = true)
) : ComposableType {
    val isLoading: Boolean
        get() = state.isLoading

    /**
     * Hidden only after loading finishes with an empty list.
     */
    override fun shouldHide(): Boolean = !isLoading && state.isEmpty
}
