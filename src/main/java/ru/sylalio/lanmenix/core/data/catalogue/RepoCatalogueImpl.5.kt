package ru.sylalio.lanmenix.core.data.catalogue

import cache.CacheKey
import cache.CacheManager
import categorydb.CartStartupModel
import logging.Logger
import app.offers.OfferDbClient
import app.offer2.OfferNetworkClient
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType
import settings.UserSettings
import state.ValueState

class RepoCatalogueImpl(
    private val offerNetworkClient: OfferNetworkClient,
    private val categoryDbClient: CartStartupModel,
    private val offerDbClient: OfferDbClient,
    private val logger: Logger,
    private val cacheManager: CacheManager,
    private val userSettings: UserSettings,
    private val offersNotifications: ValueState<Set<String>>,
) : RepoCatalogue {

    override suspend fun getCategoryOffersCount(parentId: Int): Int? {
        return categoryDbClient.getCategoryOffersCount(parentId)
    }

    override suspend fun getRenrinoForFullOffer(map: Map<String, String>): Result<List<OfferRepo>> {
        return try {
            // An empty map skips the search and succeeds with an empty list.
            if (map.isNullOrEmpty()) {
                return Result.success(emptyList())
            }
            // getOrThrow turns a failed search into an exception, so it is logged as NetworkError
            // in the catch below.
            val searchResult = getOffersBySearch("", map).getOrThrow()
            Result.success(searchResult.list)
        } catch (throwable: Throwable) {
            logger.log(LogErrorType.NetworkError(throwable))
            return Result.failure(throwable)
        }
    }

    override suspend fun getRenrinoForFullOffer(
        promotedOfferIds: List<Int>?,
        map: Map<String, String>
    ): Result<Pair<List<OfferRepo>, List<OfferRepo>>> {
        val nothing = Pair(emptyList<OfferRepo>(), emptyList<OfferRepo>())
        // The promoted branch runs only when some map key contains "filters"; otherwise promoted
        // ids take the branch below and the map is ignored.
        if (!promotedOfferIds.isNullOrEmpty() && map.keys.any { it.contains("filters") }) {
            return try {
                val promotedOfferResult =
                    getOffersByIds(ids = promotedOfferIds.toTypedArray(), true)
                // A failed Result is logged as RepoError2 and returned here, so the catch only
                // sees exceptions thrown by the call itself.
                promotedOfferResult.exceptionOrNull()?.let {
                    logger.log(LogErrorType.RepoError2(it))
                    return Result.failure(it)
                }
                val promotedOffers = promotedOfferResult.getOrThrow()
                // Second list: fetched offers whose ids are not among the requested ones
                val renrino = promotedOffers.filter { it.id !in promotedOfferIds }
                Result.success(Pair(promotedOffers, renrino))
            } catch (throwable: Throwable) {
                logger.log(LogErrorType.NetworkError(throwable))
                return Result.failure(throwable)
            }
        } else if (promotedOfferIds.isNullOrEmpty() && map.isEmpty()) {
            return Result.success(nothing)
        } else if (!promotedOfferIds.isNullOrEmpty()) {
            return try {
                val promotedOfferResult =
                    getOffersByIds(ids = promotedOfferIds.toTypedArray(), true)
                promotedOfferResult.exceptionOrNull()?.let {
                    logger.log(LogErrorType.RepoError2(it))
                    return Result.failure(it)
                }
                // With promoted ids but no "filters" key, only the promoted offers are returned
                // and the second list is always empty.
                Result.success(Pair(promotedOfferResult.getOrThrow(), emptyList()))
            } catch (throwable: Throwable) {
                logger.log(LogErrorType.NetworkError(throwable))
                return Result.failure(throwable)
            }
        } else if (map.isEmpty()) {
            return Result.success(nothing)
        } else {
            // Search-only case: results go in the second list, the first is empty.
            return try {
                val searchResult = getOffersBySearch("", map)
                searchResult.exceptionOrNull()?.let {
                    logger.log(LogErrorType.RepoError2(it))
                    return Result.failure(it)
                }
                Result.success(Pair(emptyList(), searchResult.getOrThrow().list))
            } catch (throwable: Throwable) {
                logger.log(LogErrorType.NetworkError(throwable))
                return Result.failure(throwable)
            }
        }
    }

    override suspend fun getAllNotifyOffersEans(force: Boolean): Set<String> {
        // With EANs disabled, the current notification set is returned without any request.
        if (!userSettings.isEansEnabled()) return offersNotifications.value
        // A fresh cache entry short-circuits the request unless force is set.
        if (cacheManager.isFresh(CacheKey.EANS_AVAILABILITY) && !force) return offersNotifications.value

        val remoteEansResult = offerNetworkClient.getEans().fold(
            onSuccess = { Result.success(it.eans.toSet()) },
            onFailure = { Result.failure(it) }
        )

        // EANs are saved and the cache key touched only on success; a failure leaves stored data
        // as it was.
        if (remoteEansResult.isSuccess) {
            val eans = remoteEansResult.getOrThrow()
            offerDbClient.saveEans(eans)
            cacheManager.invalidate(CacheKey.EANS_AVAILABILITY)
        }

        // On a failed request the current notification EANs are returned
        return if (remoteEansResult.isFailure) offersNotifications.value else remoteEansResult.getOrThrow()
    }

    companion object

}
