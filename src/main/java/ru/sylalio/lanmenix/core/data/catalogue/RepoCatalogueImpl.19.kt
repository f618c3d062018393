package ru.sylalio.lanmenix.core.data.catalogue

import ca0.DbModel
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.offer2.OfferNetworkClient
import kotlinx.coroutines.flow.MutableStateFlow
import pm.Serializer
import ru.sylalio.lanmenix.core.data.catalogue.mapper.OfferNetworkDbMapper
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.OffersWithPagination
import ru.sylalio.lanmenix.core.data.catalogue.model.SpecialOffersRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.SuggestOffersRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.WowSalesRepo
import ru.sylalio.lanmenix.core.data.mapper.DbRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams
import ru.sylalio.lanmenix.core.network.catalog.dto.SpecialOffersApi
import ru.sylalio.lanmenix.core.network.offer.dto.OfferApi
import ru.sylalio.lanmenix.core.network.offer.dto.SuggestOffersApi
import ru.sylalio.lanmenix.core.network.offer.dto.WowSalesApi
import ru.sylalio.lanmenix.core.network.offer.dto.toMap
import ru.sylalio.lanmenix.logger.model.CustomException
import app.db.delivery.FullOfferDbModel
import app.network.catalog.CatalogueNetworkClient
import app.pickuppoints.cache.FastDeliveryRepo

/**
 * A repository class implementing offer-related operations.
 *
 * This class has methods for loading, caching, and retrieving information about offers.
 * It uses the offer and catalogue network clients, remote config and a mapper strategy
 * for handling data processing and interactions.
 */
class RepoCatalogueImpl(
    private val offerNetworkClient: OfferNetworkClient,
    private val catalogueNetworkClient: CatalogueNetworkClient,
    private val fastDeliveryRepo: FastDeliveryRepo,
    private val mapperStrategy: MapperStrategy,
    private val remoteConfig: RemoteConfig
) : RepoCatalogue {

    companion object

    // Total count and offset of the last loaded offers page
    private var paginationData: Pair<Int, Int> = Pair(0, 0)

    /**
     * This holds the EANs that have an offer-availability notification. It starts empty.
     */
    private val offersNotifications = MutableStateFlow<Set<String>>(emptySet())

    override suspend fun getSuggestsApi(query: String): Result<SuggestOffersRepo> {
        // Both remote config strings are read on every call, so a config change applies to the
        // next request without recreating the repository.
        val testEsSe = remoteConfig.getString(RemoteConfigKey.RC_TEST_ES_SE)
        val searchOptions = remoteConfig.getString(RemoteConfigKey.RC_SEARCH_OPTIONS)

        // Failures from the client pass through unchanged, and an exception thrown while mapping
        // becomes a failure as well.
        return offerNetworkClient.getSuggests(query, testEsSe, searchOptions).mapCatching { suggests ->
            mapperStrategy.getModelMapper<NetworkRepoMapper<SuggestOffersApi, SuggestOffersRepo>, SuggestOffersRepo, SuggestOffersApi>()
                .map(suggests)
        }
    }

    @Serializer
    override suspend fun getTwoIsgOffersByEan(
        ean: String,
        params: PaginationSortAndFilterParams
    ): Result<OffersWithPagination.Offers> {
        // Cleared first so that a failed request never leaves the count and offset of an earlier
        // page in place.
        paginationData = Pair(0, 0)

        // Only the first two offers are requested
        params.limit = 2
        val deliveryParams = fastDeliveryRepo.getParams()

        return offerNetworkClient.getOffersByEan(
            ean = ean,
            deliveryParams = deliveryParams,
            extraParams = params
        ).mapCatching { networkOffers ->
            val offerMapper = mapperStrategy.getModelMapper<OfferNetworkDbMapper, OfferApi, FullOfferDbModel>()
            // The loyalty data is converted once per response and shared by every offer mapped
            // below.
            val loyalty = networkOffers.loyalty.toMap()
            val dbOffers = networkOffers.data.map { offer -> offerMapper.mapDbWithLoyalty(offer, loyalty) }
            // Set before the offers are mapped to repo models, so the count and offset from this
            // response are the ones passed into the result. If mapping throws inside mapCatching,
            // they stay updated even though a failure is returned.
            paginationData = Pair(networkOffers.count, networkOffers.offset)
            with(mapperStrategy) {
                dbOffers.map { dbOffer ->
                    getModelMapper<DbRepoMapper<DbModel, OfferRepo>, OfferRepo, FullOfferDbModel>().map(dbOffer)
                }
            }.let { OffersWithPagination.Offers(offers = it, paginationData = paginationData) }
        }
    }

    override suspend fun getWowSalesProducts(
        limit: Int,
        offset: Int
    ): Result<WowSalesRepo> {
        val enabled = remoteConfig.getBoolean(
            RemoteConfigKey.RC_WOW_SALES_ENABLED
        )

        // When the flag is off, no network call is made and the caller gets a failure instead of
        // an empty result.
        if (!enabled) return Result.failure(
            CustomException(
                "CustomError: wow_sales_enabled = false",
                arrayOf(StackTraceElement("", " ", "", 0))
            )
        )

        return offerNetworkClient.getWowSales(
            offset = offset,
            limit = limit
        ).mapCatching { wowSales ->
            val networkWowSales = mapperStrategy
                .getModelMapper<NetworkRepoMapper<WowSalesApi, WowSalesRepo>, WowSalesRepo, WowSalesApi>()
                .map(wowSales)
            // An empty offers list fails the result with IllegalArgumentException through
            // mapCatching, so callers never get an empty success.
            require(networkWowSales.offers.isNotEmpty())
            networkWowSales
        }
    }

    override fun isNotifyOfferWillAvailableExistSync(ean: String): Boolean{
        // The cache is checked before reading, so the lookup runs against the current notification
        // set. Being synchronous, it never waits for the network.
        checkOffersNotificationsCache()
        // An exact match on the EAN string is required, and the result is false while the set is
        // empty.
        return offersNotifications.value.contains(ean)
    }

    override suspend fun loadSpecialOffers(
        limit: Int
    ): Result<SpecialOffersRepo> =
        catalogueNetworkClient.loadSpecialOffers(
            limit = limit
        ).mapCatching {
            mapperStrategy
                .getModelMapper<NetworkRepoMapper<SpecialOffersApi, SpecialOffersRepo>, SpecialOffersRepo, SpecialOffersApi>()
                .map(it)
        }

}
