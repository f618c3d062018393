/*
 * Hands favourites out as FavouriteItem values, except observeDbFavourites, which gives the
 * database models. getFavourites and getFavouriteIds are plain calls that return at once.
 */
package favourites

import favouritemodel.FavouriteItem
import kotlinx.coroutines.flow.Flow
import ru.sylalio.lanmenix.core.db.favourite.models.FavouriteDbModel
import ru.sylalio.lanmenix.core.model.enums.metabase.EventSource

/** The user's favourite products (FavouritesRepository2: local database, synced with the server when allowed). */
interface FavouritesRepository {
    suspend fun clearCache()

    /**
     * Returns the FavouriteItem for the id with the status given.
     */
    suspend fun setFavourite(source: EventSource, id: Int, name: String, status: Boolean): FavouriteItem

    suspend fun isFavourite(id: Int): Boolean

    suspend fun refreshFavourites(force: Boolean = false): List<FavouriteItem>

    fun observeFavourites(): Flow<List<FavouriteItem>>

    fun getFavourites(): List<FavouriteItem>

    fun getFavouriteIds(): List<Int>

    fun observeDbFavourites(): Flow<List<FavouriteDbModel>>

    /**
     * Its outcome is wrapped in a Result.
     */
    suspend fun uploadFavourites(): Result<Unit>
}
