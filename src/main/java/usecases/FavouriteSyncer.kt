/*
 * Flips an offer's favourite status in the favourites repository and reports the resulting status.
 */
package usecases

import favourites.FavouritesRepository
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.model.enums.metabase.EventSource

class FavouriteSyncer(
    private val favouritesRepo: FavouritesRepository
) {
    suspend fun syncFavourite(
        source: EventSource,
        offer: OfferRepo
    ): Boolean {
        val status = favouritesRepo.isFavourite(offer.id)
        favouritesRepo.setFavourite(source, offer.id, offer.name, !status)
        // The status is read again after the write, so the result is what the repository holds
        // rather than the assumed flip.
        return favouritesRepo.isFavourite(offer.id)
    }
}
