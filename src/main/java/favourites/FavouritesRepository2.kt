/*
 * Keeps the user's favourites in a local database and mirrors them in an in-memory set. When the
 * user settings allow sync, it also sends changes to the catalogue network client and pulls the
 * remote list back. setFavourite writes locally first, then reports to analytics and the network.
 * refreshFavourites merges the remote list into the database by timestamp, then reloads the memory
 * set from the database. getFavourites and getFavouriteIds read the set first and fall back to a
 * blocking refresh or the database.
 */
package favourites

import analytics4.AnalyticsService
import cache.CacheKey
import cache.CacheManager
import app.network.catalog.CatalogueNetworkClient
import analytics3.ParamPair
import favouritesdb.FavouritesDbClient
import app.flow3.DiscountRules
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import favouritemodel.FavouriteItem
import ru.sylalio.lanmenix.core.data.mapper.DbNetworkMapper
import ru.sylalio.lanmenix.core.data.mapper.DbRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.NetworkDbMapper
import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapper
import ru.sylalio.lanmenix.core.db.favourite.models.FavouriteDbModel
import ru.sylalio.lanmenix.core.model.enums.metabase.EventSource
import ru.sylalio.lanmenix.core.network.catalog.dto.FavouriteApi
import ru.sylalio.lanmenix.core.network.catalog.dto.FavouritesApi
import session.OfferRepoRecord

/**
 * Calls to DiscountRules members go to jobManager through Kotlin class delegation.
 */
internal class FavouritesRepository2(
    private val analytics: AnalyticsService,
    private val mapperStrategy: MapperStrategy,
    private val networkClient: CatalogueNetworkClient,
    private val userSettingsProvider: OfferRepoRecord,
    private val favouritesDbClient: FavouritesDbClient,
    private val cacheTimeManager: CacheManager,
    jobManager: DiscountRules,
) : FavouritesRepository,
    DiscountRules by jobManager {

    /**
     * An empty set counts as "not loaded", so a user with no favourites always takes the fallback
     * paths in getFavourites and getFavouriteIds.
     */
    private val cachedFavourites = mutableSetOf<FavouriteItem>()

    /**
     * This is read on every access, so a change to the sync setting applies from the next call.
     */
    private val isSyncAllowed: Boolean
        get() = userSettingsProvider.isSyncEnabled

    private suspend fun deleteFavouriteById(id: Int) {
        favouritesDbClient.deleteByIds(listOf(id))
        // The memory set is pruned as well, so getFavouriteIds cannot return an id whose row is
        // gone.
        cachedFavourites.removeIf { it.id == id }
    }

    override suspend fun clearCache() {
        favouritesDbClient.clear()
        cachedFavourites.clear()
    }

    override suspend fun setFavourite(
        source: EventSource,
        id: Int,
        name: String,
        status: Boolean,
    ): FavouriteItem {
        val favouriteItem = FavouriteItem(id = id, name = name, status = status)
        val dbMapper: RepoDbMapper<FavouriteItem, FavouriteDbModel> = mapperStrategy.getModelMapper()
        val dbModel = dbMapper.mapDb(favouriteItem)
        favouritesDbClient.upsert(dbModel)
        // Removing by id before adding keeps one entry per id even when name or status differ. For
        // example, (5,"A",true) is replaced by (5,"A",false) rather than sitting beside it.
        cachedFavourites.removeIf { it.id == id }
        cachedFavourites.add(favouriteItem)
        return if (status) {
            // Add
            if (source == EventSource.Catalogue) {
                analytics.trackCategoryEvent("favourites_catalogue", arrayOf(ParamPair("catalogue", id)))
            }
            if (isSyncAllowed) {
                networkClient.updateFavourite(id)
            }
            favouriteItem
        } else {
            // Delete
            if (!isSyncAllowed) {
                deleteFavouriteById(id)
                return favouriteItem
            }
            // With sync on, the local row is deleted only after the network delete succeeds. On
            // failure the row stays, holding the status false just upserted, and the item is still
            // returned.
            val networkResult = networkClient.deleteFavourite(id)
            if (networkResult.isSuccess) {
                deleteFavouriteById(id)
            }
            favouriteItem
        }
    }

    override suspend fun isFavourite(id: Int): Boolean {
        return favouritesDbClient.getById(id) != null
    }

    override suspend fun refreshFavourites(force: Boolean): List<FavouriteItem> {
        return asyncDeferred(CacheKey.FAVOURITES.key, force) {
            if (isSyncAllowed) {
                // load favourites
                val isCacheAllow = force || !cacheTimeManager.isValid(CacheKey.FAVOURITES)
                if (isCacheAllow) {
                    networkClient.getFavourites().getOrNull()?.let { favouritesApiNetwork ->
                        // delete removed
                        val removedFavourites = favouritesDbClient.getAllModels().toMutableList()
                        // keep remote entries unless the local copy is newer
                        val updatedFavourites = favouritesApiNetwork.filter { networkTarget ->
                            val currentTarget = removedFavourites.firstOrNull { inner ->
                                inner.id == networkTarget.id
                            }
                            // A remote entry wins unless the local copy is strictly newer. With
                            // local 200 and remote 150 the remote entry is dropped; with equal
                            // timestamps it is kept.
                            currentTarget == null || currentTarget.timestamp <= networkTarget.timestamp
                        }
                        // Remote entries with status false are treated as deletions, and the rest
                        // are saved.
                        val (deletedFavourites, createdFavourites) = updatedFavourites.partition { !it.status }

                        val deletedIds = deletedFavourites.map { it.id }
                        if (deletedIds.isNotEmpty()) {
                            // Deleted ids also leave the local snapshot, so they are not counted
                            // as local-only rows below.
                            removedFavourites.removeIf { deletedIds.contains(it.id) }
                            favouritesDbClient.deleteByIds(deletedIds)
                        }

                        // save added
                        favouritesDbClient.upsertAll(
                            createdFavourites.map {
                                val networkDbMapper: NetworkDbMapper<FavouriteApi, FavouriteDbModel> =
                                    mapperStrategy.getModelMapper()
                                networkDbMapper.mapDb(it)
                            }
                        )

                        // This is reached only when the network fetch returned a value. A failed
                        // fetch skips the merge and leaves the cache time stale.
                        cacheTimeManager.markUpdated(CacheKey.FAVOURITES)

                        val apiIds = favouritesApiNetwork.map { it.id }
                        // Any local row whose id is missing from the full remote list triggers an
                        // upload of every local model. The upload's Result is not checked.
                        val haveDiffs = removedFavourites.any { !apiIds.contains(it.id) }
                        if (haveDiffs) uploadFavourites()
                    }
                }
            }
            // The database is read whether or not a sync happened, so the result reflects any
            // merge above.
            val dbFavourites = favouritesDbClient.getFavouriteModels()
            val result = dbFavourites.map {
                val dbModelMapper: DbRepoMapper<FavouriteItem, FavouriteDbModel> =
                    mapperStrategy.getModelMapper()
                dbModelMapper.map(it)
            }
            // The memory set is replaced wholesale with the database contents.
            cachedFavourites.clear()
            cachedFavourites.addAll(result)
            result
        }
    }

    override fun observeFavourites(): Flow<List<FavouriteItem>> {
        return favouritesDbClient.observeAll().map { dbItem ->
            dbItem.map {
                val mapper: DbRepoMapper<FavouriteItem, FavouriteDbModel> = mapperStrategy.getModelMapper()
                mapper.map(it)
            }
        }
    }

    override fun getFavourites(): List<FavouriteItem> {
        if (cachedFavourites.isNotEmpty()) {
            return cachedFavourites.toList()
        }
        // If the set is empty but the cache time is still valid, an empty list is returned without
        // reading the database.
        return if (!cacheTimeManager.isValid(CacheKey.FAVOURITES)) {
            // This blocks the calling thread until the refresh, including any network fetch,
            // finishes.
            runBlocking { refreshFavourites(false) }
        } else {
            emptyList()
        }
    }

    override fun getFavouriteIds(): List<Int> {
        if (cachedFavourites.isNotEmpty()) {
            // Only entries with status true count. If the set is empty, the ids come from the
            // database instead.
            return cachedFavourites.filter { it.status }
                .map { it.id }
        }
        return favouritesDbClient.getFavouriteIds()
    }

    override fun observeDbFavourites(): Flow<List<FavouriteDbModel>> {
        return favouritesDbClient.observeModels()
    }

    override suspend fun uploadFavourites(): Result<Unit> {
        if (!isSyncAllowed) return Result.success(Unit)
        val dbFavourites = favouritesDbClient.getAllModels()
        val networkFavourites = dbFavourites.map {
            val networkDbMapper: DbNetworkMapper<FavouriteApi, FavouriteDbModel> =
                mapperStrategy.getModelMapper()
            networkDbMapper.mapNetwork(it)
        }
        // With no local rows nothing is sent. Success is returned, just as when sync is off.
        if (networkFavourites.isEmpty()) return Result.success(Unit)
        return networkClient.loadFavourites(FavouritesApi(networkFavourites))
    }
}
