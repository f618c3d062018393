package ru.sylalio.lanmenix.core.data.catalogue

import aidkit.repo.AidKitDbClient
import categorydb.CategoryDbClient
import dbmodel.DbModel
import app.pickuppoints.cache.FastDeliveryRepo
import java.util.TreeMap
import jobs.JobHelper
import app.flow3.ScopedJobCache
import kotlinx.coroutines.CoroutineScope
import logging.Logger
import app.meta.MetaRepository
import app.offers.OfferDbClient
import offerentity.OfferEntity
import app.offer2.OfferNetworkClient
import app.prefs.PreferencesClient
import reviewdb.BaseOfferListUseCase
import ru.sylalio.lanmenix.core.common.model.enums.DiscountType
import ru.sylalio.lanmenix.core.data.catalogue.mapper.OfferNetworkDbMapper
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.mapper.DbRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams
import ru.sylalio.lanmenix.core.network.offer.dto.LoyaltyApi
import ru.sylalio.lanmenix.core.network.offer.dto.OfferApi
import ru.sylalio.lanmenix.core.network.offer.dto.OfferListApi
import ru.sylalio.lanmenix.core.network.offer.dto.OffersApi
import ru.sylalio.lanmenix.core.network.offer.dto.toMap
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType

class RepoCatalogueImpl(
    private val offerNetworkClient: OfferNetworkClient,
    private val categoryDbClient: CategoryDbClient,
    private val aidKitDbClient: AidKitDbClient,
    private val offerDbClient: OfferDbClient,
    private val reviewDbClient: BaseOfferListUseCase,
    private val metaDbClient: MetaRepository,
    private val prefsClient: PreferencesClient,
    private val logger: Logger,
    private val fastDeliveryRepo: FastDeliveryRepo,
    private val appCoroutineScope: CoroutineScope,
    private val mapperStrategy: MapperStrategy,
) : RepoCatalogue {

    private var searchHistoryInMemory: List<String> = emptyList()

    private val jobHelper = JobHelper()

    private val jobManager by lazy { ScopedJobCache(appCoroutineScope) }

    private suspend fun getRequestForDiscountRawFilterSuspend(
        rawFilter: String,
        pfParams: PaginationSortAndFilterParams
    ): Result<OfferListApi> {
        val fastDeliveryQueryMap = fastDeliveryRepo.getQueryParams()
        val discountFilters = DiscountType.getAllDiscountRawFilters()

        return when {
            // "all" is checked before the specific discount filters, so a raw filter naming both
            // requests every discount type.
            rawFilter.contains("all") -> offerNetworkClient.getDiscountOffers(
                discountFilters,
                pfParams,
                fastDeliveryQueryMap
            )
            // Any raw filter that names none of the known discount filters falls through to a
            // generic query built from its own key=value pairs.
            discountFilters.any { rawFilter.contains(it) } -> {
                val parsedFilter = DiscountType.getRawFilter(rawFilter)
                offerNetworkClient.getDiscountOffersByFilter(parsedFilter, pfParams, fastDeliveryQueryMap)
            } else -> {
                val map = initMap(rawFilter, pfParams, fastDeliveryQueryMap)
                offerNetworkClient.getOffersByParams(map)
            }
        }
    }

    private fun handleNetworkError(th: Throwable) {
        logger.log(LogErrorType.NetworkError(th))
    }

    private fun initMap(
        rawFilter: String,
        pfParams: PaginationSortAndFilterParams,
        fastDeliveryQueryMap: Map<String, String>,
    ): Map<String, String> {
        // TreeMap keeps the query keys sorted, so the same inputs always produce the same
        // parameter order.
        val map: MutableMap<String, String> = TreeMap()
        pfParams.filters.forEach { (key, temp) ->
            temp.forEach {
                // indexOf returns the first match, so a repeated value in the same filter list is
                // written under the earlier index and overwrites that entry; ["a","b","a"] yields
                // only [0]=a and [1]=b.
                val index = temp.indexOf(it)
                map["filters[$key][$index]"] = it
            }
        }
        if (!pfParams.sort.isBlank()) {
            map["sort"] = pfParams.sort
        }
        if (!pfParams.order.isBlank()) {
            map["order"] = pfParams.order
        }
        map["offset"] = pfParams.offset.toString()
        map["limit"] = pfParams.limit.toString()
        // A rawFilter without '=' maps the empty key to the empty value. A rawFilter such as
        // "a=1&b=2" stores key "a" with value "1&b=2" here, and the parseRawFilter entry "a" ->
        // "1" then replaces it.
        map[rawFilter.substringBefore("=", "")] = rawFilter.substringAfter("=", "")

        val rawFilterParams: Map<String, String> = parseRawFilter(rawFilter)
        // Entries added afterwards win over earlier ones, so raw-filter pairs override sort,
        // order, offset and limit, and fast-delivery params override everything.
        map.putAll(rawFilterParams)
        map.putAll(fastDeliveryQueryMap)
        return map
    }

    // Splits "key=value&key=value" into a map of keys to values.
    private fun parseRawFilter(input: String): Map<String, String> {
        val paramsMap = mutableMapOf<String, String>()

        val keyValuePairs = input.split('&')

        for (pair in keyValuePairs) {
            paramsMap[pair.substringBefore("=", "")] = pair.substringAfter("=", "")
        }

        return paramsMap.toMap()
    }

    /**
     * Every offer in the response is saved, but only the first mapped item is returned; an empty
     * data list saves nothing and returns null.
     */
    private suspend fun processOffersApi(api: OffersApi): OfferRepo? {
        val offerDbMapper = mapperStrategy.getModelMapper<OfferApi, OfferEntity, OfferNetworkDbMapper>()
        val loyaltyMap: Map<Int, LoyaltyApi> = api.loyalty.toMap()
        val dbOffers = api.data.map { offerApi ->
            offerDbMapper.mapDbWithLoyalty(offerApi, loyaltyMap)
        }
        // Offers are saved before mapping to repo models, so the cache holds them even if a later
        // step fails.
        offerDbClient.saveOffers(dbOffers)
        val repoItems = dbOffers.map { dbOffer ->
            mapperStrategy.getModelMapper<OfferRepo, OfferEntity, DbRepoMapper<DbModel, OfferRepo>>().map(dbOffer)
        }
        return repoItems.firstOrNull()
    }

    /**
     * The new entry goes first and distinct keeps the first occurrence, so a repeated search moves
     * to the top. The list is capped at 50 entries and written to preferences on every call.
     */
    override fun addToSearchHistory(data: String) {
        val tempSearchList = mutableListOf<String>()
        tempSearchList.add(data)
        tempSearchList.addAll(searchHistoryInMemory.toTypedArray())
        searchHistoryInMemory = tempSearchList.distinct().take(50)
        prefsClient.saveSearchHistory(searchHistoryInMemory)
    }

    override fun clear() {
        jobHelper.clear()
    }

    override suspend fun clearCatalogue() {
        categoryDbClient.clearCatalogue()
        metaDbClient.clearCatalogue()
        aidKitDbClient.clearCatalogue()
        offerDbClient.clearCatalogue()
    }

    override suspend fun clearOffersByParentIdSync(parentId: Int) {
        offerDbClient.deleteOffersByParentId(parentId)
    }

    override suspend fun clearOffersInMemorySync(query: String) {
        offerDbClient.deleteOffersInMemory(query)
    }

    override fun clearOffersNotifications() {
        // This runs as a keyed job in the app scope, so the caller does not wait for it to finish.
        jobManager.launchInScope("clearOffersNotifications") {
            offerDbClient.clearNotifications()
        }
    }

    override fun clearSearchHistory() {
        searchHistoryInMemory = emptyList()
        prefsClient.saveSearchHistory(searchHistoryInMemory)
    }

    override suspend fun deleteAllOffers() {
        offerDbClient.deleteAllOffers()
        reviewDbClient.deleteAllOffers()
    }

    companion object

}
