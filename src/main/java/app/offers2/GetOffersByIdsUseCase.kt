/*
 * Looks up catalogue offers by their integer ids.
 */
package app.offers2

import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo

class GetOffersByIdsUseCase(
    private val repoCatalogue: RepoCatalogue,
) {
    /**
     * Failure or a null list gives an empty list; unlike the EAN lookup, no page limit is passed.
     */
    suspend fun getOffersByIds(ids: List<Int>): List<OfferRepo> = repoCatalogue
        .getOffersByIds(
            ids.toTypedArray(),
        )
        .getOrNull()?.list.orEmpty()
}
