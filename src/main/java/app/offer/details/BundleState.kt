/*
 * Holds one bundle's title, prices, cart flag and list data; items re-filters data on each read
 * and keeps only the product cards.
 */
package app.offer.details

import androidx.compose.foundation.lazy.LazyListState
import app.catalog.state.HorizontalProductViewState

import listing.horizontal.compose.OffersPresenter

data class BundleState(
    val title: String = "",
    val data: List<Any> = emptyList(),
    val price: Double = 0.0,
    val oldPrice: Double = 0.0,
    val isInCart: Boolean = false,
    val offersTracker: OffersPresenter? = null,
) {
    /** The list's cards. */
    val items: List<HorizontalProductViewState> get() = data.filterIsInstance<HorizontalProductViewState>()
    /**
     * listState is a body property, so copy() creates a fresh LazyListState and equals() ignores
     * it.
     */
    val listState: LazyListState = LazyListState()
}
