/*
 * Runs a text search over the catalogue and converts the repository's three-state result into a
 * page of course drafts. The pagination, sort and filter params are turned into a query map for
 * the request. Loading is passed on as is, a failure is rebuilt with the same exception, and only
 * a success is mapped into an OffersPage.
 */
package app.tallavo.data

import course.model.CourseDraft
import course.model.OffersPage
import pillboxdomain.CartConfig
import network.query.toQueryMap
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Loading
import ru.sylalio.lanmenix.core.data.model.common.ResultData
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams

class CatalogueSearchImpl(private val repoCatalogue: RepoCatalogue) : CartConfig {
    override suspend fun searchOffers(
        query: String,
        params: PaginationSortAndFilterParams
    ): ResultData<OffersPage> =
        when (val result = repoCatalogue.getOffersByQuery(query, params.toQueryMap())) {
            is Loading -> Loading
            is Failure -> Failure(result.exception)
            is Success -> {
                // A missing picture becomes an empty string here, while the lookup by id leaves it
                // null.
                val list = result.value.offers.map { repo ->
                    CourseDraft(
                        id = repo.id,
                        name = repo.name,
                        picture = repo.pictures.firstOrNull() ?:""
                    )
                }
                // The server's total offer count and the list offset are copied unchanged from the
                // search response.
                Success(
                    OffersPage(
                        list = list,
                        serverOffersCount = result.value.serverOffersCount,
                        offersListOffset = result.value.offersListOffset
                    )
                )
            }
        }

}
