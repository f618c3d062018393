package app.offer.details

import listing.horizontal.compose.OffersPresenter

/**
 * Defaults describe an empty bundle: no items, zero prices, not in cart, no tracker.
 */
data class BundleState(
    val title: String = "",
    val data: List<Any> = emptyList(),
    val price: Double = 0.0,
    val oldPrice: Double = 0.0,
    val isInCart: Boolean = false,
    val offersTracker: OffersPresenter? = null,
)
