/*
 * Loads catalogue offers for the given ids, which are converted to an array for the repository
 * call; a failed result becomes null.
 */
package usecases

import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue

class OffersLoader(
    private val catalogueRepo: RepoCatalogue
) {
    suspend fun loadOffers(offerIds: List<Int>) = catalogueRepo.getOffersByIds(offerIds.toTypedArray()).getOrNull()
}
