package app.offer.details

import listing.horizontal.compose.OffersPresenter

/**
 * Analogs section state; offersTracker stays null until a presenter is assigned.
 */
data class StateListAnalogs(
    val data: List<SectionsItem> = emptyList(),
    val offers: List<OfferInfo> = emptyList(),
    val offersTracker: OffersPresenter? = null,
)
