/*
 * Exposes the repository's favourites stream and sets an offer's favourite state by its id and
 * name, always with EventSource.Other as the source.
 */
package app.catalogue.offer

import favourites.FavouritesRepository
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.model.enums.metabase.EventSource

class FavouritesToggle(private val repoFavourites: FavouritesRepository) {
    val favouritesFlow = repoFavourites.observeFavourites()

    suspend fun setFavourite(offer: OfferRepo, isFavourite: Boolean) {
        repoFavourites.setFavourite(EventSource.Other, offer.id, offer.name, isFavourite)
    }
}
