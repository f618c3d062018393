/*
 * Returns the favourites list straight from the favourites repository.
 */
package usecases

import favourites.FavouritesRepository

class FavouritesLoader(
    private val favouritesRepo: FavouritesRepository
) {
    suspend fun loadFavourites() = favouritesRepo.getFavourites()
}
