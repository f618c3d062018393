/*
 * Listing inputs: a view event with visible state and three positions, plus a page-generation
 * signal.
 */
package app.meta.offers

import app.ui.VisibleState

sealed interface ListingEvent {
    data class ViewEvent(
        val state: VisibleState,
        val topBannersPosition: Int,
        val middleBannersPosition: Int,
        val specialListPosition: Int,
    ) : ListingEvent

    data object GeneratePageEvent : ListingEvent
}
