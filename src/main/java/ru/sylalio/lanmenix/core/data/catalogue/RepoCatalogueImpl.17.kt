package ru.sylalio.lanmenix.core.data.catalogue

import app.pickuppoints.cache.FastDeliveryRepo
import logging.Logger
import app.offer2.OfferNetworkClient
import app.db.delivery.FullOfferDbModel
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import ru.sylalio.lanmenix.core.data.catalogue.mapper.OfferNetworkDbMapper
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.OffersWithPagination
import ru.sylalio.lanmenix.core.data.catalogue.model.SuggestOfferRepo
import ru.sylalio.lanmenix.core.data.mapper.DbRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.toResultData
import ru.sylalio.lanmenix.core.data.model.common.ResultData
import ru.sylalio.lanmenix.core.network.offer.dto.OfferApi
import ru.sylalio.lanmenix.core.network.offer.dto.toMap
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType

internal class RepoCatalogueImpl(
    internal val offerNetworkClient: OfferNetworkClient,
    private val logger: Logger,
    private val fastDeliveryRepo: FastDeliveryRepo,
    internal val mapperStrategy: MapperStrategy,
    private val remoteConfig: RemoteConfig,
    private val popularSuggestOffersDataSource: PopularSuggestOffersDataSource,
) : RepoCatalogue {

    companion object

    override suspend fun getReplacementAnalogsEans(eans: List<Int>): ResultData<Map<Int, List<Int>>> {
        return offerNetworkClient.getReplacementAnalogs(eans).toResultData()
    }

    override suspend fun getOffersBySearchWithNoContextOffers(query: String, map: Map<String, String>): Result<OffersWithPagination.Offers> {
        // Delivery params are merged over the caller's map, so on a key clash the delivery value
        // wins; the caller's map is copied, not changed.
        val paramsWithDelivery = map.toMutableMap().also {
            it.putAll(fastDeliveryRepo.getDeliveryParams())
        }

        val es = remoteConfig.getString(RemoteConfigKey.RC_TEST_ES_SE)
        val search = remoteConfig.getString(RemoteConfigKey.RC_SEARCH_OPTIONS)
        // Any exception thrown while mapping inside mapCatching turns into a failed Result instead
        // of propagating.
        return offerNetworkClient.searchOffers(query, es, search, paramsWithDelivery).mapCatching { api ->
            val mapper = mapperStrategy.getModelMapper<OfferNetworkDbMapper>(OfferApi::class, FullOfferDbModel::class)
            val loyalty = api.loyalty.toMap()
            OffersWithPagination.Offers(
                api.data
                    .map {
                        mapper.mapDbWithLoyalty(it, loyalty)
                    }
                    .map {
                        // The DB-to-repo mapper is looked up again for each offer, while the
                        // network mapper above is looked up once per response.
                        mapperStrategy.getModelMapper<DbRepoMapper>(OfferRepo::class, FullOfferDbModel::class).map(it)
                    },
                api.count to api.offset
            )
        }

    }

    override fun getPopularSuggestOffers(): List<SuggestOfferRepo> {
        // If the data source has no cache yet, this returns an empty list rather than null.
        return popularSuggestOffersDataSource.cache?.suggestOffers.orEmpty()
    }

    override fun getPopularSuggests(): List<String> {
        return popularSuggestOffersDataSource.cache?.suggests.orEmpty()
    }

    /**
     * The second argument to getOffersByIds is passed as true.
     */
    override suspend fun getPromotedAnalogsForFullOffer(ids: List<Int>): Result<List<OfferRepo>> {
        return try {
            // A failed lookup yields an empty list; only thrown errors are logged and reported
            Result.success(getOffersByIds(ids.toTypedArray(), true).getOrNull().orEmpty())
        } catch (e: Throwable) {
            // Only exceptions that escape getOffersByIds are logged; a failed Result from it is
            // not logged.
            logger.log(LogErrorType.NetworkError(e))
            Result.failure(e)
        }
    }

}
