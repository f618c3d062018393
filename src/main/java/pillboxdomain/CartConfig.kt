package pillboxdomain

import course.model.OffersPage
import ru.sylalio.lanmenix.core.data.model.common.ResultData
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams

/** Searches the catalogue for products to add to a course (implemented by app.tallavo.data.CatalogueSearchImpl). */
interface CartConfig {
    suspend fun searchOffers(query: String, params: PaginationSortAndFilterParams): ResultData<OffersPage>
}
