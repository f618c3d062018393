package app.offer.details

import listing.horizontal.compose.OffersPresenter
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo

/**
 * Analogs section state; offersTracker stays null until a presenter is assigned.
 */
data class StateListAnalogs(
    val data: List<Any> = emptyList(),
    val offers: List<OfferRepo> = emptyList(),
    val offersTracker: OffersPresenter? = null,
)
