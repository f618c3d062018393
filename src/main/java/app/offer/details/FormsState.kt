/*
 * Holds a mixed list of entries plus an optional offers presenter; items keeps only the product
 * cards and is recomputed on every read.
 */
package app.offer.details

import androidx.compose.foundation.lazy.LazyListState
import app.catalog.state.HorizontalProductViewState

import listing.horizontal.compose.OffersPresenter

data class FormsState(
    val data: List<Any> = emptyList(),
    val offersTracker: OffersPresenter? = null,
) {
    /** The list's cards. */
    val items: List<HorizontalProductViewState> get() = data.filterIsInstance<HorizontalProductViewState>()
    /**
     * Declared in the body, so it is left out of equals, and copy() builds a fresh LazyListState.
     */
    val listState: LazyListState = LazyListState()
}
