/*
 * Loads discounted offers for a fixed query one page at a time by passing the caller's pagination,
 * sort and filter parameters to the catalogue repository.
 */
package offer.list

import app.recommendation2.RecommendationSlot
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.OffersWithPagination
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams

data class OfferListExpiringGoodsUseCase(
    private val query: String,
    val neonEventName: RecommendationSlot?,
    private val repoCatalogue: RepoCatalogue,
) : OfferListUseCase() {
    override suspend fun loadOffers(params: PaginationSortAndFilterParams): Result<OffersWithPagination> {
        // The flag is true only for the first page, where offset is 0.
        return repoCatalogue.getOffersByDiscountRawFiltersSuspend(
            query,
            params,
            params.offset == 0,
        )
    }
}
