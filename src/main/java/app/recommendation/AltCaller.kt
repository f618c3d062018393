package app.recommendation

import app.recommendation2.RecommendationSlot
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo

/**
 * Loads the recommended offers of a slot for a user who is not authorized (AltCaller.java is its
 * compiled form); the query comes before the product ids.
 */
interface AltCaller {
    suspend operator fun invoke(
        slot: RecommendationSlot,
        categoryId: String? = null,
        query: String? = "",
        productIds: List<String> = emptyList(),
        limit: Int? = null,
    ): List<OfferRepo>
}
