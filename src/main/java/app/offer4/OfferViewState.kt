/*
 * Pairs an offer with a map whose key and value types are left unchecked.
 */
package app.offer4

import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo

data class OfferViewState(
    val offer: OfferRepo,
    val innerShortOffersMap: Map<*, *>,
)
