package app.recommendation

import app.recommendation2.RecommendationSlot
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo

/**
 * Loads the recommended offers of a slot for an authorized user (Caller.java is its compiled form:
 * a suspend operator with defaults for all but the slot).
 */
interface Caller {
    suspend operator fun invoke(
        slot: RecommendationSlot,
        categoryId: String? = null,
        productIds: List<String> = emptyList(),
        query: String? = "",
        limit: Int? = null,
    ): List<OfferRepo>
}
