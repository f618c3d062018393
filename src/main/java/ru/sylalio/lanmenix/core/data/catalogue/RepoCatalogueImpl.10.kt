package ru.sylalio.lanmenix.core.data.catalogue

import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.db.delivery.FullOfferDbModel
import app.pickuppoints.cache.FastDeliveryRepo
import app.offer2.OfferNetworkClient
import app.offers.OfferDbClient
import ru.sylalio.lanmenix.core.data.catalogue.mapper.OfferNetworkDbMapper
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.OffersWithPagination
import ru.sylalio.lanmenix.core.data.catalogue.utils.offersIsUpToDate
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams
import ru.sylalio.lanmenix.core.network.offer.dto.OfferApi
import ru.sylalio.lanmenix.core.network.offer.dto.toMap

class RepoCatalogueImpl(
    // Network clients
    private val offerNetworkClient: OfferNetworkClient,

    // DB clients
    private val offerDbClient: OfferDbClient,
    private val fastDeliveryRepo: FastDeliveryRepo,

    private val mapperStrategy: MapperStrategy,
    private val remoteConfig: RemoteConfig
) : RepoCatalogue {
    private var paginationData: Pair<Int, Int> = Pair(0, 0)

    // Serves the category's offers from the local store when it holds the whole category,
    // otherwise loads them from the network and stores them.
    override suspend fun getOffersByCategoryId(
        categoryId: Int,
        params: PaginationSortAndFilterParams,
        userId: String,
        neonId: String,
        skus: String,
        forceClearCache: Boolean
    ): Result<OffersWithPagination.Offers> {
        // The pagination pair is reset on every call.
        paginationData = Pair(0, 0)
        // A first page requested with a sort or filter cannot reuse stored offers of another
        // ordering, so the category is cleared before reading.
        if (forceClearCache || (params.offset == 0 && (params.sort.isNotEmpty() || params.filters.isNotEmpty()))) offerDbClient.clearOffers(
            categoryId
        )
        val dbOffers = offerDbClient.getOffers(categoryId)
        // Stored offers that fail either freshness check are dropped and reloaded from the
        // network.
        if (dbOffers.offersIsUpToDate() || !dbOffers.checkActualForWowSales()) {
            offerDbClient.clearOffers(categoryId)
        } else {
            val resultOffers = dbOffers
                .map { m ->
                    mapperStrategy.map<FullOfferDbModel, OfferRepo>(m)
                }


            val catalogueCount = getCategoryOffersCount(categoryId)
            val finalPagination = catalogueCount to params.offset
            // The local copy is served only when it holds every offer of the category and is
            // non-empty; a partial or empty store falls through to the network.
            if (resultOffers.size == catalogueCount && resultOffers.isNotEmpty())
                return Result.success(OffersWithPagination.Offers(resultOffers, finalPagination))

        }

        val fastDelivery = fastDeliveryRepo.getDeliveryMap()
        val test = remoteConfig.getString(RemoteConfigKey.RC_TEST_ES_SE)
        val searchOptions = remoteConfig.getString(RemoteConfigKey.RC_SEARCH_OPTIONS)
        val newOffers = offerNetworkClient.fetchOffers(
            categoryId,
            test,
            searchOptions,
            userId,
            neonId,
            skus,
            params,
            fastDelivery
        )
        return newOffers.mapCatching { networkOffers ->
            val mapper = mapperStrategy.getRequiredMapper<OfferApi, FullOfferDbModel>()
                .let { it as OfferNetworkDbMapper }
            // The loyalty list is turned into a lookup map once, so each network offer is mapped
            // with its loyalty data without searching the list again.
            val convertNetworkOffer = networkOffers.loyalty.toMap()
                .let { map ->
                    networkOffers.data.map { networkOffer ->
                        mapper.mapDbWithLoyalty(networkOffer, map)
                    }
                }

            // Offers are stored before being returned, so the next call can be served locally.
            offerDbClient.saveOffers(convertNetworkOffer, categoryId)
            return@mapCatching convertNetworkOffer.map { d ->
                mapperStrategy.map<FullOfferDbModel, OfferRepo>(d)
            }
                .let { repoOffers ->
                    OffersWithPagination.Offers(
                        repoOffers,
                        networkOffers.count to networkOffers.offset
                    )
                }


        }


    }

    companion object

}
