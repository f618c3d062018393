/*
 * Marks which catalog loading phases are active; each defaults to false.
 */
package app.catalog.ui

data class LoadingState(
    val isWholePageLoading: Boolean = false,
    val isPaginatingLoading: Boolean = false,
    val isFiltersLoading: Boolean = false,
)
