/*
 * Loads offers for one ingredient id page by page by passing the id and the caller's pagination,
 * sort and filter parameters straight to the catalogue repository.
 */
package offer.list

import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.OffersWithPagination
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams

data class OfferListIngredientUseCase(val ingredientId: Int, private val repoCatalogue: RepoCatalogue,) : OfferListUseCase(){
    override suspend fun loadOffers(params: PaginationSortAndFilterParams): Result<OffersWithPagination> {
        return repoCatalogue.getOffersByIngredientIdSuspend(ingredientId, params)
    }
}
