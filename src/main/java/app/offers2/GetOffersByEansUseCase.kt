/*
 * Looks up catalogue offers by EAN codes, asking for at most 100 per page.
 */
package app.offers2

import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams

class GetOffersByEansUseCase(
    private val repoCatalogue: RepoCatalogue,
) {
    /**
     * A failed result or a null list yields an empty list rather than an error.
     */
    suspend fun getOffersByEans(eans: List<String>): List<OfferRepo> = repoCatalogue
        .getOffersByEan(
            eans.toTypedArray(),
            PaginationSortAndFilterParams().copy(limit = 100),
        )
        .getOrNull()?.list.orEmpty()
}
