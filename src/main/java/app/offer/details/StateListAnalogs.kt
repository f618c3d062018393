/*
 * Holds the analogs section: raw entries, their offers, an optional tracker and the list's scroll
 * state.
 */
package app.offer.details

import androidx.compose.foundation.lazy.LazyListState
import app.catalog.state.HorizontalProductViewState

import listing.horizontal.compose.OffersPresenter
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo

data class StateListAnalogs(
    val data: List<Any> = emptyList(),
    val offers: List<OfferRepo> = emptyList(),
    val offersTracker: OffersPresenter? = null,
) {
    /** The list's cards. */
    val items: List<HorizontalProductViewState> get() = data.filterIsInstance<HorizontalProductViewState>()
    /**
     * A body property, so equals ignores it and each copy creates a fresh LazyListState.
     */
    val listState: LazyListState = LazyListState()
}
