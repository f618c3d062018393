package app.offer.details

import listing.horizontal.compose.OffersPresenter

/**
 * Holds untyped items; readers must check each element's type before use. Tracker is null until
 * set.
 */
data class FormsState(
    val data: List<Any> = emptyList(),
    val offersTracker: OffersPresenter? = null,
)
