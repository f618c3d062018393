package compilations

import ru.sylalio.lanmenix.core.data.model.offer.OfferRepo

/** A compilation of offers on the legacy home tab: its offers and the text shown with them. */
data class OfferCompilation(
    val offers: List<OfferRepo>,
    val description: String?,
)
