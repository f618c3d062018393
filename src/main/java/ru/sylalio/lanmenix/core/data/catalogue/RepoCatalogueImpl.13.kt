package ru.sylalio.lanmenix.core.data.catalogue

import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.db.delivery.FullOfferDbModel
import app.offer2.OfferNetworkClient
import app.offers.OfferDbClient
import app.pickuppoints.cache.FastDeliveryRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.utils.offersIsUpToDate
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.model.RepoError
import ru.sylalio.lanmenix.core.data.model.RepoException
import ru.sylalio.lanmenix.core.network.offer.dto.OfferApi

class RepoCatalogueImpl(
    private val offerNetworkClient: OfferNetworkClient,
    private val offerDbClient: OfferDbClient,
    private val fastDeliveryRepo: FastDeliveryRepo,
    private val mapperStrategy: MapperStrategy,
    private val remoteConfig: RemoteConfig,
) : RepoCatalogue {

    companion object

    /**
     * Fetches offers by their ids, preferring local data when it is fresh and otherwise
     * loading from the network and saving the result locally.
     */
    override suspend fun getOffersByIds(
        ids: Array<Int>,
        force: Boolean,
    ): Result<List<OfferRepo>> {
        // An empty id list fails with a request error instead of querying anything.
        if (ids.isEmpty()) return Result.failure(
            RepoException(RepoError.RequestError("empty ids"), null)
        )

        val offers = offerDbClient.getOffersByIds(ids = ids)
        val offersAreActual = offers.offersIsUpToDate(
            useOfflineData = remoteConfig.getBoolean(
                RemoteConfigKey.RC_IS_OFFLINE_DATA_AVAILABLE
            )
        )
        // force skips the local data entirely, and an empty local result also counts as no cache,
        // so either case goes to the network.
        val isActualCacheExists = !force && offers.isNotEmpty() && offersAreActual
        // Local data is returned only when every requested id was found and fast-delivery and sale
        // data are still current; one missing or stale offer reloads the whole batch.
        if (isActualCacheExists &&
            offers.size == ids.size &&
            offers.checkActualForFastDelivery() &&
            offers.checkActualForWowSales()
        )
            return Result.success(offers.map { it.repoMap<FullOfferDbModel>() })

        val params: MutableMap<String, String> = mutableMapOf()
        params.putAll(fastDeliveryRepo.getHeaders())
        // The limit equals the number of requested ids so the response can hold all of them in one
        // page.
        params["limit"] = ids.size.toString()

        return offerNetworkClient
            .getOffers(
                ids = ids.joinToString(","),
                params = params,
            )
            .fold(
                onFailure = { Result.failure((it)) },
                onSuccess = { offerList ->
                    runCatching {
                        val offersResult = offerList.data.map { offer ->
                            offer.repoMap<OfferApi>()
                        }
                        val offersDb = offersResult.map { offer ->
                            offer.dbMap<OfferRepo>()
                        }
                        // Offers are saved before returning, so a failing save makes the whole
                        // result a failure even though the network call succeeded.
                        offerDbClient.saveOffers(offer = offersDb)
                        offersResult
                    }
                },
            )
    }
}
