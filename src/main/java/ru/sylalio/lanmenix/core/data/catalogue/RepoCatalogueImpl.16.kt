package ru.sylalio.lanmenix.core.data.catalogue

import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.pickuppoints.cache.FastDeliveryRepo
import app.db.delivery.FullOfferDbModel
import app.offer2.OfferNetworkClient
import ru.sylalio.lanmenix.core.data.catalogue.mapper.OfferNetworkDbMapper
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.OffersListRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.OffersWithPagination
import ru.sylalio.lanmenix.core.data.mapper.DbRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.toResultData
import ru.sylalio.lanmenix.core.data.model.common.ResultData
import ru.sylalio.lanmenix.core.network.offer.dto.OfferApi
import ru.sylalio.lanmenix.core.network.offer.dto.toMap

internal class RepoCatalogueImpl(
    private val offerNetworkClient: OfferNetworkClient,
    private val fastDeliveryRepo: FastDeliveryRepo,
    private val mapperStrategy: MapperStrategy,
    private val remoteConfig: RemoteConfig,
) : RepoCatalogue {

    override suspend fun getOffersByQuery(query: String, map: Map<String, String>): ResultData<OffersListRepo> {
        // The caller's map is copied before the fast-delivery params are added, so the caller's
        // map is never modified; on a duplicate key the fast-delivery value wins.
        val mutableMap = map.toMutableMap().apply {
            putAll(fastDeliveryRepo.getFastDeliveryParams())
        }

        // Both remote config values are read on every call, so a config change takes effect on the
        // next search without rebuilding the repo.
        val testEsSe = remoteConfig.getString(RemoteConfigKey.RC_TEST_ES_SE)
        val searchOptions = remoteConfig.getString(RemoteConfigKey.RC_SEARCH_OPTIONS)
        // mapCatching turns any exception thrown while mapping into a failed result instead of
        // letting it escape the suspend call.
        val resultData = offerNetworkClient
            .fetchOffers(
                query = query,
                customScenario = testEsSe,
                esDslParams = searchOptions,
                params = mutableMap
            )
            .mapCatching { offerApi ->
                val networkDbMapper = mapperStrategy.getModelMapper<OfferApi, FullOfferDbModel, OfferNetworkDbMapper>()
                // Loyalty is converted to a map once per response and shared by every offer mapped
                // below, both data and context offers.
                val loyalty = offerApi.loyalty.toMap()
                val offer = offerApi.data
                    .map { networkDbMapper.mapDbWithLoyalty(it, loyalty) }
                val singleOffer = offerApi.contextOffers
                    .map { networkDbMapper.mapDbWithLoyalty(it, loyalty) }
                    .filter { it.offerDbModel.isActive() }
                    .map {
                        mapperStrategy
                            .getModelMapper<OfferRepo, FullOfferDbModel, DbRepoMapper<FullOfferDbModel, OfferRepo>>()
                            .map(it)
                    }

                // Context offers go first and are marked as such
                val offers = singleOffer
                    .map { it.copy(isContextOffer = true) }
                    .plus(offer.map {
                        mapperStrategy
                            .getModelMapper<OfferRepo, FullOfferDbModel, DbRepoMapper<FullOfferDbModel, OfferRepo>>()
                            .map(it)
                    })

                // maxRowCount and offset come from the server as-is; the context offers added to
                // showed are not counted in them.
                OffersListRepo(
                    showed = offers,
                    maxRowCount = offerApi.count,
                    offset = offerApi.offset
                )
            }
        // Converts the Kotlin Result into the app's ResultData, so failures reach callers as data
        // rather than exceptions.
        return resultData.toResultData()
    }

    /**
     * Same pipeline as getOffersByQuery, but the active check runs on the repo model, and the raw
     * Result is returned with paging as a (count, offset) pair.
     */
    override suspend fun getOffersBySearch(
        query: String,
        map: Map<String, String>,
    ): Result<OffersWithPagination.Offers> {
        val mutableMap = map.toMutableMap().apply {
            putAll(fastDeliveryRepo.getFastDeliveryParams())
        }

        val testEsSe = remoteConfig.getString(RemoteConfigKey.RC_TEST_ES_SE)
        val searchOptions = remoteConfig.getString(RemoteConfigKey.RC_SEARCH_OPTIONS)
        return offerNetworkClient
            .fetchOffers(query, testEsSe, searchOptions, mutableMap)
            .mapCatching { offerApi ->
                val networkDbMapper = mapperStrategy.getModelMapper<OfferApi, FullOfferDbModel, OfferNetworkDbMapper>()
                val loyalty = offerApi.loyalty.toMap()

                val offer =
                    offerApi.data.map { networkDbMapper.mapDbWithLoyalty(it, loyalty) }
                val singleOffer =
                    offerApi.contextOffers.map { networkDbMapper.mapDbWithLoyalty(it, loyalty) }

                // Context offers go first and are marked as such
                val offers = singleOffer
                    .map {
                        mapperStrategy
                            .getModelMapper<OfferRepo, FullOfferDbModel, DbRepoMapper<FullOfferDbModel, OfferRepo>>()
                            .map(it)
                    }
                    .filter { it.active }
                    .map { it.copy(isContextOffer = true) }
                    .plus(offer.map {
                        mapperStrategy
                            .getModelMapper<OfferRepo, FullOfferDbModel, DbRepoMapper<FullOfferDbModel, OfferRepo>>()
                            .map(it)
                    })

                OffersWithPagination.Offers(
                    offers = offers,
                    paging = offerApi.count to offerApi.offset
                )
            }
    }

    companion object
}
