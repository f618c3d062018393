package ru.sylalio.lanmenix.core.data.catalogue

import app.db.delivery.FullOfferDbModel
import app.offers.OfferDbClient
import pm.PairFactory
import ru.sylalio.lanmenix.core.data.catalogue.mapper.OfferNetworkDbMapper
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.OffersWithPagination
import ru.sylalio.lanmenix.core.data.catalogue.utils.offersIsUpToDate
import ru.sylalio.lanmenix.core.data.mapper.DbRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams
import ru.sylalio.lanmenix.core.network.offer.dto.OfferApi
import ru.sylalio.lanmenix.core.network.offer.dto.toMap

class RepoCatalogueImpl(
    private val offerDbClient: OfferDbClient,
    private val mapperStrategy: MapperStrategy,
) : RepoCatalogue {

    // Reads the cached offers for the filter; when they are missing or stale, loads them
    // from the network and stores them in the cache.
    override suspend fun getOffersByDiscountRawFiltersSuspend(
        rawFilter: String,
        params: PaginationSortAndFilterParams,
        forceUpdate: Boolean,
    ): Result<OffersWithPagination.Offers> {
        // A first page requested with a sort or filter drops the cached rows for this filter,
        // since they were stored under another ordering or filter set.
        if (forceUpdate || params.offset == 0 && (params.sort.isNotEmpty() || params.filters.isNotEmpty())) {
            offerDbClient.clearOffersByFilter(rawFilter)
        }
        val localOffers = offerDbClient.getOffersByFilter(rawFilter)

        // The cache only answers the first page; any later offset always goes to the network, even
        // when fresh rows are cached.
        return if (localOffers.isNotEmpty() && offersIsUpToDate(localOffers) && params.offset == 0 && checkActualForWowSales(localOffers)) {
            // The range end is capped at the cache size, so a limit larger than what is cached
            // returns the whole cache instead of failing; with 30 cached and limit 20 the range is
            // 0..20, with 10 cached it is 0..10.
            val range = params.run { offset..minOf(localOffers.size, offset + limit) }

            Result.success(
                OffersWithPagination.Offers(
                    offers = localOffers.subList(range.first, range.last).map {
                        mapperStrategy.getModelMapper<DbRepoMapper, OfferRepo, FullOfferDbModel>().map(it)
                    },
                    pagination = PairFactory.pairOf(localOffers.size, params.offset),
                )
            )
        } else {
            // A failed request or a mapping error is returned as a failed Result and leaves the
            // cache unchanged.
            getRequestForDiscountRawFilterSuspend(rawFilter, params)
                .mapCatching { offerListApi ->
                    val mapper = mapperStrategy.getModelMapper<OfferNetworkDbMapper, OfferApi, FullOfferDbModel>()
                    val loyalty = offerListApi.loyalty.toMap()
                    val offers = offerListApi.data.map { mapper.mapDbWithLoyalty(it, loyalty) }
                    val offerRepos: MutableList<RepoModel> = mutableListOf()
                    // Context offers are only taken on the first page, so later pages never repeat
                    // them; inactive ones are dropped.
                    if (params.offset == 0) {
                        offerRepos.addAll(
                            offerListApi.contextOffers
                                .filter { it.active }
                                .map { mapper.mapDbWithLoyalty(it, loyalty) }
                                .map { mapperStrategy.getModelMapper<DbRepoMapper, OfferRepo, FullOfferDbModel>().map(it) }
                                // offers that came as context offers are flagged before caching
                                .map { (it as OfferRepo).copy(isContextOffer = true) }
                        )
                    }
                    offerRepos.addAll(offers.map { mapperStrategy.getModelMapper<DbRepoMapper, OfferRepo, FullOfferDbModel>().map(it) })

                    offerDbClient.insertOffersByFilter(
                        offerRepos.map { mapperStrategy.getModelMapper<RepoDbMapper, OfferRepo, FullOfferDbModel>().mapDb(it) },
                        rawFilter,
                    )
                    // Unlike the cached path, pagination here comes from the server's count and
                    // offset, not from the list size.
                    OffersWithPagination.Offers(offers = offerRepos, pagination = PairFactory.pairOf(offerListApi.count, offerListApi.offset))
                }
        }
    }

    companion object
}
