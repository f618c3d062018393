package offer.list

import ru.sylalio.lanmenix.core.data.catalogue.model.Filter
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.OffersWithPagination
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams

/**
 * This class defines loading and controlling methods for list of Offer
 */
sealed class OfferListUseCase {

    /**
     * Returns the page of offers described by paginationParams.
     */
    abstract suspend fun loadOffers(paginationParams: PaginationSortAndFilterParams): Result<OffersWithPagination>

    /**
     * Does nothing by default.
     */
    open suspend fun clear(ignoredOfferIds: List<Int>? = null) {
    }

    /**
     * Does nothing by default.
     */
    open fun markOfferSeen(offer: OfferRepo) {}

    /**
     * Keeps the filters chosen on a listing when it closes; does nothing by default.
     */
    open suspend fun saveFilters(filters: List<Filter>?) {}
}
