/*
 * Serves catalogue data (offers, aid kits, filters, reviews, suggestions and back-in-stock
 * notifications) by combining network clients with local database clients. Most offer reads check
 * stored rows against freshness helpers (isActual, offersIsUpToDate, checkActualForFastDelivery,
 * checkActualForWowSales) and fall back to the network. Network offers are mapped from API to
 * FullOfferDbModel with their loyalty data, saved, then mapped to OfferRepo through
 * mapperStrategy. Fast-delivery time slots are appended to most offer requests, and remote config
 * supplies search options and feature switches. Shared mutable state is the in-memory search
 * history, the last pagination pair from EAN lookups and an eagerly shared StateFlow of
 * notification EANs; background work runs on appCoroutineScope, keyed through jobManager or
 * registered with jobHelper.
 */
package ru.sylalio.lanmenix.core.data.catalogue

import kotlinx.coroutines.CoroutineScope
import androidx.annotation.Keep
import app.prefs.PreferencesClient
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.offer2.OfferNetworkClient
import app.meta.MetaRepository
import app.offers.OfferDbClient
import app.pickuppoints.cache.FastDeliveryRepo
import app.review.db.BaseOfferListUseCase
import app.db.delivery.FullOfferDbModel
import app.flow3.CoroutineJobsHelper
import app.flow3.ScopedJobCache
import aidkit.repo.AidKitDbClient
import cacheentry.hasAllRecentDates
import app.delivery.fastDeliveryUpdatedAt
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import app.category.CategoryDbClient
import logging.Logger
import session.OfferRepoRecord
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.utils.isActual
import ru.sylalio.lanmenix.core.data.mapper.DbRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.ModelMapper
import app.network.catalog.CatalogueNetworkClient
import review.network.ReviewService
import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.named
import java.util.Date
import ru.sylalio.lanmenix.core.data.catalogue.mapper.OfferNetworkDbMapper
import ru.sylalio.lanmenix.core.data.catalogue.model.OffersWithPagination
import ru.sylalio.lanmenix.core.network.offer.dto.OfferApi
import ru.sylalio.lanmenix.core.network.offer.dto.toMap
import ru.sylalio.lanmenix.core.common.model.DbModel
import java.util.TreeMap
import ru.sylalio.lanmenix.core.common.model.enums.DiscountType
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams
import ru.sylalio.lanmenix.core.network.offer.dto.LoyaltyApi
import ru.sylalio.lanmenix.core.network.offer.dto.loyalty.LoyaltyCardOfferApi
import ru.sylalio.lanmenix.core.network.offer.dto.OfferListApi
import ru.sylalio.lanmenix.core.network.offer.dto.OffersApi
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import ru.sylalio.lanmenix.core.data.catalogue.model.AidKitRepo
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.PaginatedData
import ru.sylalio.lanmenix.core.data.model.common.ResultData
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.db.aidkit.models.AidKitDbModel
import ru.sylalio.lanmenix.core.model.enums.tellera.AidKitType
import ru.sylalio.lanmenix.core.network.catalog.dto.AidKitApi
import cache.CacheKey
import cache.CacheManager
import ru.sylalio.lanmenix.core.data.catalogue.model.Filter
import ru.sylalio.lanmenix.core.data.catalogue.model.ReviewLikeRepo
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapper
import ru.sylalio.lanmenix.core.data.mapper.toResultData
import ru.sylalio.lanmenix.core.db.review.models.ReviewLikeDbModel
import ru.sylalio.lanmenix.core.network.catalog.dto.FilterApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.sylalio.lanmenix.core.db.offer.models.OfferDbModel
import ru.sylalio.lanmenix.core.data.catalogue.model.LoyaltyCardOffer
import ru.sylalio.lanmenix.core.data.catalogue.model.MainServiceRepo
import ru.sylalio.lanmenix.core.model.enums.Status
import ru.sylalio.lanmenix.core.data.catalogue.mapper.ReviewNetworkMapper
import ru.sylalio.lanmenix.core.data.catalogue.model.ReviewRepo
import ru.sylalio.lanmenix.core.data.catalogue.utils.isLocalDataActual
import ru.sylalio.lanmenix.core.db.review.models.ReviewDbModel
import ru.sylalio.lanmenix.core.network.offer.dto.OfferVariantApi
import ru.sylalio.lanmenix.core.network.review.dto.ReviewApi
import ru.sylalio.lanmenix.core.data.catalogue.utils.offersIsUpToDate
import kotlin.math.min
import ru.sylalio.lanmenix.core.data.model.RepoModel
import kotlin.Pair
import kotlin.Result
import ru.sylalio.lanmenix.core.data.model.RepoError
import ru.sylalio.lanmenix.core.data.model.RepoException
import ru.sylalio.lanmenix.core.data.catalogue.model.OffersListRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.SuggestOfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.SuggestsRepo
import ru.sylalio.lanmenix.core.network.offer.dto.SuggestOffersApi
import ru.sylalio.lanmenix.core.data.catalogue.model.SpecialOffersRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.SuggestOffersRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.WowSalesRepo
import ru.sylalio.lanmenix.core.network.catalog.dto.SpecialOffersApi
import ru.sylalio.lanmenix.core.network.offer.dto.WowSalesApi
import ru.sylalio.lanmenix.logger.model.CustomException
import ru.sylalio.lanmenix.core.network.review.dto.ReviewAbuseApi
import ru.sylalio.lanmenix.core.network.dto.SendReviewApi

/**
 * Every client, config source and scope comes in through the constructor. The only things built
 * here are the two job holders and the notification StateFlow. Eager sharing and all launched jobs
 * run on appCoroutineScope, so cancelling that scope stops them as well.
 */
class RepoCatalogueImpl(
    private val offerNetworkClient: OfferNetworkClient,
    private val catalogueNetworkClient: CatalogueNetworkClient,
    private val reviewNetworkClient: ReviewService,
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
    private val remoteConfig: RemoteConfig,
    private val handbookDataSource: HandbookDataSource,
    private val cacheManager: CacheManager,
    private val popularSuggestOffersDataSource: PopularSuggestOffersDataSource,
    private val userSettings: OfferRepoRecord,
) : RepoCatalogue {

    companion object {
        private const val AID_KIT_COUNT = 9
        private const val MIN_LIMIT_SIZE = 2
        /**
         * Page size used when getOffersByAidKit serves a page from the local cache. For example,
         * offset 20 with 50 cached rows returns rows 20 to 39.
         */
        internal const val SHARED_PAGE_LIMIT = 20
        /**
         * Key under which getOffersByIds(ids) puts the id count into its request map, so the
         * server returns every requested id in one page.
         */
        private const val QUERY_PARAM_LIMIT = "limit"
        /**
         * Messages used in RepoError.RequestError or a plain Throwable when the id array is empty
         * or a lookup produced no result.
         */
        private const val ERROR_EMPTY_IDS = "empty ids"
        private const val ERROR_RESULT_NULL = "Result in null"
    }

    /**
     * In-memory copy of the search history. Every write path (add, remove, clear) updates this
     * list and the preferences together. While it is empty, getSearchHistory reloads it from
     * preferences.
     */
    private var searchHistoryInMemory: List<String> = ArrayList()

    /**
     * Holds the (count, offset) pair from the last EAN lookup. getIsgOffersByEan, getOffersByEan
     * and getTwoIsgOffersByEan reset it to (0, 0) and then overwrite it inside their network
     * callbacks, so it is shared by every call on this instance.
     */
    private var paginationData: Pair<Int, Int> = Pair(0, 0)

    /**
     * Collects jobs launched from the callback-style methods; clear() cancels all of them at once.
     */
    private val jobHelper = CoroutineJobsHelper()

    /**
     * Runs work under string keys such as "saveEanNotify:<ean>" on appCoroutineScope. It is
     * created lazily on first use, so it is not built until a keyed job is first requested.
     */
    private val jobManager: ScopedJobCache by lazy { ScopedJobCache(appCoroutineScope) }

    /**
     * Shared eagerly on the app scope: only its value is read (nothing collects it), so the
     * database is observed from the start.
     */
    private val offersNotifications: StateFlow<Set<String>> = offerDbClient
        .observeOffers()
        .stateIn(appCoroutineScope, SharingStarted.Eagerly, emptySet())

    /**
     * Looks up the offer in the database first. A missing row goes straight to the network. A
     * stored row is returned only when it is both isActual and fresh with respect to the last
     * fast-delivery update; otherwise it is reloaded. Both checks must pass, so an actual row
     * stored before the last fast-delivery change is still refetched.
     */
    override suspend fun getFullOffer(
        id: Int,
    ): Result<OfferRepo> {
        val dataFromCache = offerDbClient.findById(id)
        return if (dataFromCache == null) {
            loadFromBack(id)
        } else {
            if (dataFromCache.isActual() && checkActualForFastDelivery(listOf(dataFromCache))) {
                val mapper = mapperStrategy.getModelMapper<OfferRepo, FullOfferDbModel, DbRepoMapper<OfferRepo, FullOfferDbModel>>()
                Result.success(mapper.map(dataFromCache))
            } else {
                loadFromBack(id)
            }
        }
    }

    /**
     * EAN twin of getFullOffer(id). It uses the same cache-first rule: return the stored row when
     * it is actual and fresh for fast delivery, otherwise load by EAN from the network, which also
     * saves the result.
     */
    override suspend fun getFullOffer(
        ean: String,
    ): Result<OfferRepo> {
        val dataFromCache = offerDbClient.findByEan(ean)
        return if (dataFromCache == null) {
            loadFromBackByEan(ean)
        } else {
            if (dataFromCache.isActual() && checkActualForFastDelivery(listOf(dataFromCache))) {
                val mapper = mapperStrategy.getModelMapper<OfferRepo, FullOfferDbModel, DbRepoMapper<OfferRepo, FullOfferDbModel>>()
                Result.success(mapper.map(dataFromCache))
            } else {
                loadFromBackByEan(ean)
            }
        }
    }

    /** Loads the full offer from the network, saves it and returns it (processOffersApi). */
    private suspend fun loadFromBack(id: Int): Result<OfferRepo> =
        offerNetworkClient.getFullOffer(id.toString(), fastDeliveryRepo.getTimeSlots()).mapCatching { api ->
            processOffersApi(api) ?: throw RepoException(RepoError.RequestError(ERROR_RESULT_NULL), null)
        }

    /**
     * Same flow as loadFromBack but keyed by EAN. When the response holds no offers,
     * processOffersApi returns null and the thrown RepoException is turned into a failed Result by
     * mapCatching.
     */
    private suspend fun loadFromBackByEan(ean: String): Result<OfferRepo> =
        offerNetworkClient.getFullOffersByEan(ean, fastDeliveryRepo.getTimeSlots()).mapCatching { api ->
            processOffersApi(api) ?: throw RepoException(RepoError.RequestError(ERROR_RESULT_NULL), null)
        }

    /**
     * The stored fast-delivery timestamp of -1 means no update has been recorded, and cached rows
     * then pass. Otherwise every row timestamp is checked by hasAllRecentDates against the time
     * elapsed since that update. For example, an update 300000 ms ago gives a window of 300000 ms.
     */
    private fun checkActualForFastDelivery(allData: List<FullOfferDbModel>): Boolean {
        val lastCheckTime = prefsClient.fastDeliveryUpdatedAt
        return if (lastCheckTime != -1L) {
            hasAllRecentDates(allData.map {
                it.offerDbModel.timestamp
            }, Date().time - lastCheckTime)
        } else {
            true
        }
    }

    /**
     * Returns true right away when the remote switch is off or when every offer has wowSaleStock
     * equal to -1. Only a list containing at least one stock-tracked offer is held to
     * UPDATE_WOW_SALES_OFFERS_INTERVAL_IN_MILLS.
     */
    private fun checkActualForWowSales(allData: List<FullOfferDbModel>): Boolean {
        val wowSalesRemotesEnabled = remoteConfig.getBoolean(RemoteConfigKey.RC_SHOW_WOW_REMAINS_LISTING)
        // Offers with a known stock count must have been loaded within the last minute.
        if (wowSalesRemotesEnabled && allData.any { it.offerDbModel.wowSaleStock != -1 }) {
            return hasAllRecentDates(allData.map {
                it.offerDbModel.timestamp
            }, UPDATE_WOW_SALES_OFFERS_INTERVAL_IN_MILLS)
        }
        return true
    }

    /**
     * Refreshes the notification EAN list in the background, and only for authorized users. The
     * keyed job returns early while CacheKey.EANS_AVAILABILITY is still valid. Otherwise it
     * fetches the EANs from the server, saves them and marks the key updated. A failed request
     * changes nothing, so the next call tries again. Callers read offersNotifications immediately
     * and do not wait for this job.
     */
    private fun checkOffersNotificationsCache() {
        if (!userSettings.isAuthorized()) return

        jobManager.jobFor("sync_offers_notifications") {
            if (cacheManager.isValid(CacheKey.EANS_AVAILABILITY)) return@jobFor

            val eans = offerNetworkClient.getOfferNotifications()
                .map { it.eans.toSet() }

            if (eans.isSuccess) {
                offerDbClient.saveEans(eans.getOrThrow())
                cacheManager.markUpdated(CacheKey.EANS_AVAILABILITY)
            }
        }
    }

    /**
     * Time slots are added to the caller's params, and a slot key with the same name replaces the
     * caller's value. Mapped rows are saved under the aid kit id, which is the key
     * getOffersByAidKit later reads. The server count and offset are returned as pagination.
     */
    private suspend fun getOffersRepoByAidKitFromServer(
        id: Int,
        offersParams: Map<String, String>
    ): Result<OffersWithPagination> = catalogueNetworkClient.getOffersByAidKit(
        id,
        offersParams.plus(fastDeliveryRepo.getTimeSlots())
    ).mapCatching { offersApi ->
        val mapper = mapperStrategy.getModelMapper<OfferApi, FullOfferDbModel, OfferNetworkDbMapper>()
        val loyaltyMap = offersApi.loyalty.toMap()
        val offersDbModel = offersApi.data.map { offerApi -> mapper.mapDbWithLoyalty(offerApi, loyaltyMap) }
        offerDbClient.saveOffers(offersDbModel, id)
        val offers =
            offersDbModel.map { offerDbModel ->
                mapperStrategy.getModelMapper<OfferRepo, FullOfferDbModel, DbRepoMapper<OfferRepo, FullOfferDbModel>>()
                    .map(offerDbModel)
            }
        OffersWithPagination.Offers(offers, offersApi.count to offersApi.offset)
    }

    /**
     * Picks one of three requests by inspecting the raw filter text, and order matters. A filter
     * containing "all" searches with every discount filter. One containing a known discount filter
     * is narrowed through DiscountType.getRawFilter. Anything else is turned into a flat query map
     * by initMap and sent to fetchOffers.
     */
    private suspend fun getRequestForDiscountRawFilterSuspend(
        rawFilter: String,
        pfParams: PaginationSortAndFilterParams
    ): Result<OfferListApi> {
        val fastDeliveryQueryMap = fastDeliveryRepo.getTimeSlots()
        val discountFilters = DiscountType.getAllDiscountRawFilters()

        return when {
            rawFilter.contains("all") -> offerNetworkClient.searchOffers(
                discountFilters,
                pfParams,
                fastDeliveryQueryMap
            )
            discountFilters.any { rawFilter.contains(it) } -> {
                val parsedFilter = DiscountType.getRawFilter(rawFilter)
                offerNetworkClient.searchOffers(listOf(parsedFilter), pfParams, fastDeliveryQueryMap)
            } else -> {
                val map = initMap(rawFilter, pfParams, fastDeliveryQueryMap)
                offerNetworkClient.fetchOffers(map)
            }
        }
    }

    /**
     * Logs a throwable as a network error; used as the failure handler for aid kit loading and
     * notification checks.
     */
    private fun handleNetworkError(th: Throwable) {
        logger.log(LogErrorType.NetworkError(th))
    }

    /**
     * Builds the query map for non-discount raw filters. TreeMap keeps the keys sorted. Filters
     * become indexed keys, so {"brand": ["a","b"]} yields filters[brand][0]=a and
     * filters[brand][1]=b. Sort and order are added only when not blank.
     */
    private fun initMap(
        rawFilter: String,
        pfParams: PaginationSortAndFilterParams,
        fastDeliveryQueryMap: Map<String, String>,
    ): Map<String, String> {
        val map: MutableMap<String, String> = TreeMap()
        pfParams.filters.forEach { (key, temp) ->
            temp.forEachIndexed { index, it ->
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
        // The raw filter is first stored as one pair split at the first '='. For "x=1&y=2" this
        // puts x→"1&y=2". parseRawFilter below then overwrites x with "1" and adds y→"2". Time
        // slots are added last, so they win on any key clash.
        map[rawFilter.substringBefore("=", "")] = rawFilter.substringAfter("=", "")

        val rawFilterParams: Map<String, String> = parseRawFilter(rawFilter)
        map.putAll(rawFilterParams)
        map.putAll(fastDeliveryQueryMap)
        return map
    }

    // Splits "key=value&key=value" into a map of keys to values.
    private fun parseRawFilter(input: String): Map<String, String> {
        // Later duplicate keys overwrite earlier ones. Each pair is split at its first '=', so
        // "q=a=b" maps q to "a=b".
        val paramsMap = mutableMapOf<String, String>()

        val keyValuePairs = input.split('&')

        for (pair in keyValuePairs) {
            paramsMap[pair.substringBefore("=", "")] = pair.substringAfter("=", "")
        }

        return paramsMap.toMap()
    }

    /**
     * Maps every returned offer with its loyalty entry and saves all of them without a parent key.
     * Only the first mapped offer is returned, and null comes back when the response data is
     * empty.
     */
    private suspend fun processOffersApi(api: OffersApi): OfferRepo? {
        val offerDbMapper = mapperStrategy.getModelMapper<OfferApi, FullOfferDbModel, OfferNetworkDbMapper>()
        val loyaltyMap: Map<Int, LoyaltyApi> = api.loyalty.toMap()
        val dbOffers = api.data.map { offerApi ->
            offerDbMapper.mapDbWithLoyalty(offerApi, loyaltyMap)
        }
        offerDbClient.saveOffers(dbOffers)
        val repoItems = dbOffers.map { dbOffer ->
            mapperStrategy.getModelMapper<OfferRepo, FullOfferDbModel, DbRepoMapper<OfferRepo, FullOfferDbModel>>().map(dbOffer)
        }
        return repoItems.firstOrNull()
    }

    /**
     * The new query goes first, ahead of the old entries. distinct keeps first occurrences, so a
     * repeated query moves to the front. For example, [b, a] plus a becomes [a, b, a], then [a,
     * b]. The list is capped at MAX_SEARCH_HISTORY_COUNT and written to preferences.
     */
    override fun addToSearchHistory(data: String) {
        val tempSearchList = mutableListOf<String>()
        tempSearchList.add(data)
        tempSearchList.addAll(searchHistoryInMemory.toTypedArray())
        searchHistoryInMemory = tempSearchList.distinct().take(MAX_SEARCH_HISTORY_COUNT)
        prefsClient.setHistory(searchHistoryInMemory)
    }

    /**
     * Cancels only the jobs registered with jobHelper. Jobs started through jobManager, and the
     * review send launched directly on appCoroutineScope, are not affected.
     */
    override fun clear() {
        jobHelper.cancelAll()
    }

    /**
     * Empties the category, meta, aid kit and offer stores one after another. A failure in an
     * earlier call stops the later ones from running.
     */
    override suspend fun clearCatalogue() {
        categoryDbClient.clearCatalogue()
        metaDbClient.clearCatalogue()
        aidKitDbClient.clearCatalogue()
        offerDbClient.clearCatalogue()
    }

    override suspend fun clearOffersByParentIdSync(parentId: Int) {
        offerDbClient.clearOffers(parentId)
    }

    /**
     * Clears the offers stored under a filter key, the same key that
     * getOffersByDiscountRawFiltersSuspend uses when reading and inserting its cached pages.
     */
    override suspend fun clearOffersInMemorySync(query: String) {
        offerDbClient.clearOffersByFilter(query)
    }

    /**
     * Clears the locally stored notification EANs in a keyed background job. The server is not
     * asked to change anything.
     */
    override fun clearOffersNotifications() {
        jobManager.jobFor("clearOffersNotifications") {
            offerDbClient.clearNotifications()
        }
    }

    override fun clearSearchHistory() {
        searchHistoryInMemory = emptyList()
        prefsClient.setHistory(searchHistoryInMemory)
    }

    /**
     * Deletes offers from both the offer store and the review client's store.
     */
    override suspend fun deleteAllOffers() {
        offerDbClient.deleteAllOffers()
        reviewDbClient.deleteAllOffers()
    }

    /**
     * Removes the EAN locally first and then asks the server to drop it. If the server accepts,
     * sendNotifyWhenOfferWillAvailableToBuy deletes it locally once more; if the server fails, the
     * local row stays deleted anyway.
     */
    override fun deleteEanNotifyOfferWillAvailable(ean: String) {
        // Runs under the same job key as saving, so a pending save for this EAN is replaced
        jobManager.jobFor("saveEanNotify:$ean") {
            offerDbClient.deleteNotifyEan(ean)
            sendNotifyWhenOfferWillAvailableToBuy(ean, false)
        }
    }

    /**
     * Reports through onResult and may call it twice. The first call comes right away with the
     * cached root kits (parentId 0) when there are any. The second comes after the network load,
     * with the user kit placeholder plus the fresh kits. Everything runs on Dispatchers.IO, so
     * onResult is invoked on that dispatcher.
     */
    override suspend fun getAidKitForMainScreen(
        enabledMyAidKit: Boolean,
        enabledExpertAidKit: Boolean,
        onResult: (listAidKit: List<AidKitRepo>, listSize: Int) -> Unit,
    ) {
        withContext(Dispatchers.IO) {
            val listAidKit = ArrayList<AidKitRepo>()

            if (enabledMyAidKit) {
                listAidKit.add(AidKitRepo(type = AidKitType.USER_MEDICAL_KIT))
            }

            if (enabledExpertAidKit) {
                suspend fun getAidKitFromMainScreenDb() = aidKitDbClient
                    .fetchAll()
                    .filter { it.parentId == 0 }
                    .map { mapperStrategy.map<AidKitRepo, AidKitDbModel>(it) }

                val listAidKitSync = getAidKitFromMainScreenDb()

                if (listAidKitSync.isEmpty().not()) {
                    // The size counts the user kit placeholder when enabled, even though the list
                    // passed with it holds only the cached kits. For example, 8 cached kits with
                    // the user kit enabled give size 9.
                    val sizeAidKits = listAidKitSync.size + listAidKit.size
                    onResult(listAidKitSync, sizeAidKits)
                }

                // Fresh kits are saved before being reported. The size is the server count plus
                // one whether or not the user kit is in the list; for example, count 8 gives 9. On
                // failure the error is only logged, and if the cache was empty, onResult is never
                // called for expert kits.
                catalogueNetworkClient.getAidKits(0, emptyMap()).onSuccess {
                    val saved = it.data.map { api -> mapperStrategy.mapDb<AidKitApi, AidKitDbModel>(api) }
                    aidKitDbClient.insertCatalogue(saved)
                    listAidKit.addAll(
                        saved.map { db ->
                            mapperStrategy.map<AidKitRepo, AidKitDbModel>(db)
                        }
                    )
                    onResult(listAidKit, it.count + 1)
                }.onFailure(::handleNetworkError)
            } else {
                // Expert kits are off, so the list holds at most the user kit and the size is
                // reported as 1.
                onResult(listAidKit, 1)
            }
        }
    }

    /**
     * A missing row yields a default AidKitRepo() rather than null, so callers cannot tell
     * "absent" from a real kit without inspecting its fields.
     */
    override suspend fun getAidKitSync(id: Int): AidKitRepo {
        return aidKitDbClient.findCatalogueItem(id)?.let {
            mapperStrategy.map<AidKitRepo, AidKitDbModel>(it)
        } ?: AidKitRepo()
    }

    /**
     * Local kits under parentId are used when present. The network is asked only when expert kits
     * are enabled and nothing is cached. The user kit placeholder is always prepended when
     * enabled. Only IOException is turned into Failure; any other exception escapes to the caller.
     */
    override suspend fun getAidKits(
        parentId: Int,
        params: Map<String, Int>,
        enabledMyAidKit: Boolean,
        enabledExpertAidKit: Boolean,
    ): ResultData<PaginatedData<AidKitRepo>> {
        return try {
            val listAidKit = ArrayList<AidKitRepo>()

            if (enabledMyAidKit) {
                listAidKit.add(AidKitRepo(type = AidKitType.USER_MEDICAL_KIT))
            }

            val listAidKitSync = ArrayList<AidKitRepo>()

            if (enabledExpertAidKit) {
                val listAidKitDb = aidKitDbClient
                    .fetchAll()
                    .filter { it.parentId == parentId }
                    .map { mapperStrategy.map<AidKitRepo, AidKitDbModel>(it) }

                listAidKitSync.addAll(listAidKitDb)
            }

            if (listAidKitSync.isEmpty() && enabledExpertAidKit) {
                // A failed request is rethrown as IOException so that the catch block below logs
                // it and returns Failure.
                val response = catalogueNetworkClient.getAidKits(parentId, params).getOrElse { throw IOException(it) }
                aidKitDbClient.insertCatalogue(
                    response.data.map { mapperStrategy.mapDb<AidKitApi, AidKitDbModel>(it) }
                )
                val listAidKitApi = response.data.map { mapperStrategy.map<AidKitRepo, AidKitApi>(it) }
                // The total adds the user kit placeholder to the server count, for example 12 + 1
                // = 13, while limit and offset come from the server response.
                val sizeAidKits = response.count + listAidKit.size
                return Success(
                    PaginatedData(
                        listAidKit + listAidKitApi,
                        sizeAidKits,
                        response.limit,
                        response.offset
                    )
                )
            } else {
                // The local path reports no limit or offset, and its total is simply the cached
                // kits plus the optional placeholder.
                val sizeAidKits = listAidKitSync.size + listAidKit.size
                return Success(
                    PaginatedData(
                        listAidKit + listAidKitSync,
                        sizeAidKits
                    )
                )
            }
        } catch (e: IOException) {
            logger.log(error = LogErrorType.NetworkError(e))
            Failure(e)
        }
    }

    override suspend fun getCategoryOffersCount(parentId: Int): Int {
        return categoryDbClient.getCategoryOffersCount(parentId) ?: 0
    }

    /**
     * An empty map succeeds at once with an empty list and makes no request. Otherwise it runs a
     * search with a blank query and the map as parameters. Any thrown error is logged as a network
     * error and returned as a failure.
     */
    override suspend fun getRenrinoForFullOffer(map: Map<String, String>): Result<List<OfferRepo>> {
        return try {
            if (map.isNullOrEmpty()) {
                return Result.success(emptyList())
            }
            val searchResult = getOffersBySearch("", map).getOrThrow()
            Result.success(searchResult.list)
        } catch (throwable: Throwable) {
            logger.log(LogErrorType.NetworkError(throwable))
            return Result.failure(throwable)
        }
    }

    /**
     * Branches on the two inputs. With ids plus a key containing "filters", it returns the fetched
     * offers and, as the second list, the subset whose ids were not requested. With ids only, it
     * returns them and an empty second list. With a map only, the search results fill the second
     * list. With neither, both lists are empty.
     */
    override suspend fun getRenrinoForFullOffer(
        promotedOfferIds: List<Int>?,
        map: Map<String, String>
    ): Result<Pair<List<OfferRepo>, List<OfferRepo>>> {
        val nothing = Pair(emptyList<OfferRepo>(), emptyList<OfferRepo>())
        // A map with any key containing "filters" takes this path even when other keys exist. The
        // map itself is not sent here; only the ids are fetched, with force set to true.
        if (!promotedOfferIds.isNullOrEmpty() && map.keys.any { it.contains("filters") }) {
            return try {
                val promotedOfferResult =
                    getOffersByIds(ids = promotedOfferIds.toTypedArray(), true)
                promotedOfferResult.exceptionOrNull()?.let {
                    logger.log(LogErrorType.RepoError(it))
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
                    logger.log(LogErrorType.RepoError(it))
                    return Result.failure(it)
                }
                Result.success(Pair(promotedOfferResult.getOrThrow(), emptyList()))
            } catch (throwable: Throwable) {
                logger.log(LogErrorType.NetworkError(throwable))
                return Result.failure(throwable)
            }
        } else if (map.isEmpty()) {
            return Result.success(nothing)
        } else {
            return try {
                val searchResult = getOffersBySearch("", map)
                searchResult.exceptionOrNull()?.let {
                    logger.log(LogErrorType.RepoError(it))
                    return Result.failure(it)
                }
                Result.success(Pair(emptyList(), searchResult.getOrThrow().list))
            } catch (throwable: Throwable) {
                logger.log(LogErrorType.NetworkError(throwable))
                return Result.failure(throwable)
            }
        }
    }

    /**
     * Returns the current flow value without a request when the user is not authorized, or when
     * the cache key is still valid and force is false. Otherwise it fetches from the server and
     * saves the result to the database. On success it returns the fresh set directly, which may
     * differ from the flow value until the database update is observed.
     */
    override suspend fun getAllNotifyOffersEans(force: Boolean): Set<String> {
        if (!userSettings.isAuthorized()) return offersNotifications.value
        if (cacheManager.isValid(CacheKey.EANS_AVAILABILITY) && !force) return offersNotifications.value

        val remoteEansResult = offerNetworkClient.getOfferNotifications().fold(
            onSuccess = { Result.success(it.eans.toSet()) },
            onFailure = { Result.failure(it) }
        )

        if (remoteEansResult.isSuccess) {
            val eans = remoteEansResult.getOrThrow()
            offerDbClient.saveEans(eans)
            cacheManager.invalidate(CacheKey.EANS_AVAILABILITY)
        }

        // On a failed request the current notification EANs are returned
        return if (remoteEansResult.isFailure) offersNotifications.value else remoteEansResult.getOrThrow()
    }

    /**
     * Reads stored likes for the given review ids and maps each one to ReviewLikeRepo; there is no
     * network call.
     */
    override suspend fun getCopyOfReviewLikesSync(reviewIds: Array<Int>): List<ReviewLikeRepo> {
        val result = reviewDbClient.getReviewLikes(reviewIds)
        return result.map { model ->
            mapperStrategy.getModelMapper<ReviewLikeRepo, ReviewLikeDbModel, DbRepoMapper<ReviewLikeRepo, ReviewLikeDbModel>>()
                .map(model)
        }
    }

    /**
     * The handbook data source supplies daily offers that are already repo models. They are turned
     * back into database rows with RepoDbMapper, saved without a parent key, and the original repo
     * list is returned. A failed load passes its exception through unchanged.
     */
    override suspend fun getDailyOffers(force: Boolean): Result<List<OfferRepo>> {
        val result = handbookDataSource.getData(force)
        if (result.isSuccess) {
            val dailyOffersRepo = result.getOrNull()!!.dailyOffers
            // The daily offers are cached locally before being returned
            val offerRepoList = dailyOffersRepo.map { test ->
                mapperStrategy.getModelMapper<OfferRepo, FullOfferDbModel, RepoDbMapper<OfferRepo, FullOfferDbModel>>()
                    .mapDb(test)
            }
            offerDbClient.saveOffers(offerRepoList)
            return Result.success(dailyOffersRepo)
        }
        return Result.failure(result.exceptionOrNull()!!)
    }

    /**
     * The time-slot map is passed as the fourth argument together with the two remote config
     * strings. Each FilterApi is mapped to Filter, and the Result is converted to ResultData.
     */
    override suspend fun getFiltersByCategoryId(parentId: Int): ResultData<List<Filter>> {
        val areExtended = fastDeliveryRepo.getTimeSlots()
        return (
            catalogueNetworkClient.getCategoryFilters(
                parentId,
                remoteConfig.getString(RemoteConfigKey.RC_TEST_ES_SE),
                remoteConfig.getString(RemoteConfigKey.RC_SEARCH_OPTIONS),
                areExtended,
            ).map { filters ->
                filters.map { filter ->
                    mapperStrategy.getModelMapper<Filter, FilterApi, NetworkRepoMapper<Filter, FilterApi>>()
                        .map(filter)
                }
            }
        ).toResultData()
    }

    /**
     * Same request shape as getFiltersByCategoryId, but keyed by ingredient id.
     */
    override suspend fun getFiltersByIngredientId(ingredientId: Int): ResultData<List<Filter>> {
        val areExtended = fastDeliveryRepo.getTimeSlots()
        return (
            catalogueNetworkClient.getIngredientFilters(
                ingredientId,
                remoteConfig.getString(RemoteConfigKey.RC_TEST_ES_SE),
                remoteConfig.getString(RemoteConfigKey.RC_SEARCH_OPTIONS),
                areExtended
            ).map { filters ->
                filters.map { filter ->
                    mapperStrategy.getModelMapper<Filter, FilterApi, NetworkRepoMapper<Filter, FilterApi>>()
                        .map(filter)
                }
            }
        ).toResultData()
    }

    /**
     * Meta categories send only the id: no remote config strings and no time slots.
     */
    override suspend fun getFiltersByMetaCategoryId(parentId: Int): ResultData<List<Filter>> {
        return (
            catalogueNetworkClient.getFilters(parentId)
                .map { filters ->
                    filters.map { filter ->
                        mapperStrategy.getModelMapper<Filter, FilterApi, NetworkRepoMapper<Filter, FilterApi>>()
                            .map(filter)
                    }
                }
        ).toResultData()
    }

    /**
     * On failure the original exception is passed into the ResultData. On success every FilterApi
     * is mapped to Filter.
     */
    override suspend fun getFiltersBySearchQuery(query: String): ResultData<List<Filter>> {
        val resultFiltersApi =
            catalogueNetworkClient.searchFilters(
                query,
                remoteConfig.getString(RemoteConfigKey.RC_TEST_ES_SE),
                remoteConfig.getString(RemoteConfigKey.RC_SEARCH_OPTIONS),
                fastDeliveryRepo.getTimeSlots(),
            )
        val resultFilters =
            if (resultFiltersApi.isSuccess) {
                val filtersApi = resultFiltersApi.getOrThrow()
                val filters =
                    filtersApi.map {
                        mapperStrategy
                            .getModelMapper<Filter, FilterApi, NetworkRepoMapper<Filter, FilterApi>>()
                            .map(it)
                    }

                Result.success(filters)
            } else {
                Result.failure(resultFiltersApi.exceptionOrNull()!!)
            }

        return resultFilters.toResultData()
    }

    /**
     * Forces the caller's params.limit to 2, which changes the caller's object. Any failure,
     * including one during mapping, returns an empty Offers() instead of an error. Nothing is
     * saved to the database.
     */
    override suspend fun getIsgOffersByEan(
        ean: String,
        params: PaginationSortAndFilterParams,
    ): OffersWithPagination.Offers {
        paginationData = Pair(0, 0)
        // Request no more than two offers for the EAN
        params.limit = 2

        return offerNetworkClient
            .getOfferByEan(
                ean,
                fastDeliveryRepo.getTimeSlots(),
                params,
            ).mapCatching { offerList ->
                val mapperDb = mapperStrategy.getModelMapper<OfferApi, FullOfferDbModel, OfferNetworkDbMapper>()

                val loyaltyMap = offerList.loyalty.toMap()

                val offersDb =
                    offerList.data.map { api ->
                        mapperDb.mapDbWithLoyalty(api, loyaltyMap)
                    }
                paginationData =
                    Pair(
                        first = offerList.count,
                        second = offerList.offset,
                    )

                val offers =
                    offersDb.map {
                        mapperStrategy
                            .getModelMapper<OfferRepo, FullOfferDbModel, DbRepoMapper<OfferRepo, FullOfferDbModel>>()
                            .map(it)
                    }

                OffersWithPagination.Offers(
                    list = offers,
                    paginationData = paginationData,
                )
            }.getOrNull() ?: OffersWithPagination.Offers()
    }

    /**
     * Runs on the Main dispatcher and reports through onResult. The offer with offerId is removed
     * from its own loyalty list, and duplicates by id are dropped. Any exception gives an empty
     * list with Status.ERROR. The job is registered so clear() can cancel it.
     */
    override fun getLoyaltyCardOffers(
        programId: String,
        offerId: Int,
        onResult: (List<LoyaltyCardOffer>, Status) -> Unit,
    ) {
        appCoroutineScope
            .launch(Dispatchers.Main) {
                try {
                    val offersResult =
                        offerNetworkClient
                            .getLoyaltyCardOffers(programId, offerId).getOrThrow()

                    val loyaltyCardOffers =
                        offersResult.data
                            .filterNot {
                                it.id == offerId
                            }.map { api ->
                                mapperStrategy
                                    .getModelMapper<LoyaltyCardOffer, LoyaltyCardOfferApi, NetworkRepoMapper<LoyaltyCardOffer, LoyaltyCardOfferApi>>()
                                    .map(api)
                            }

                    onResult(loyaltyCardOffers.distinctBy { it.id }, Status.COMPLETE)
                } catch (e: Exception) {
                    e.printStackTrace()
                    onResult(emptyList(), Status.ERROR)
                }
            }.also {
                // The launched job is handed to jobHelper, so its lifetime is
                // tracked outside this method.
                jobHelper.addJob(it, null)
            }
    }

    /**
     * Always forces a handbook reload (getData(true)) and returns only its main services part.
     */
    override suspend fun getMainServices(): Result<List<MainServiceRepo>> =
        handbookDataSource.getData(true).map {
            it.mainServices
        }

    /**
     * Returns the current snapshot first and only then starts the background sync. This call
     * therefore never sees EANs fetched by the sync it triggers.
     */
    override fun getNotifyOffersEanList(): List<String> =
        offersNotifications.value.toList().also {
            checkOffersNotificationsCache()
        }

    /**
     * Unless forceUpdate is set, it serves a slice of stored reviews when they are still actual
     * and cover offset + count. Otherwise it loads the page from the network via submitReview and
     * saves it. Any network or mapping failure returns an empty list, not an error.
     */
    override suspend fun getOfferReviewsByEan(
        ean: String,
        offset: Int,
        count: Int,
        sort: String,
        order: String,
        forceUpdate: Boolean,
    ): List<ReviewRepo> {
        if (!forceUpdate) {
            // получение данных из локальной базы
            val dbData = reviewDbClient.getReviews(ean, sort, order)
            val dbDataActual = dbData.isLocalDataActual(
                isOfflineDataAvailable = remoteConfig.getBoolean(RemoteConfigKey.RC_IS_OFFLINE_DATA_AVAILABLE),
            )
            // Exclusive end index of the requested slice. For example, offset 10 and count 10 need
            // at least 20 stored reviews, and return rows 10 to 19.
            val toDbIndex = offset + count

            if (dbDataActual && toDbIndex <= dbData.size) {
                return dbData
                    .map { dbModel ->
                        val repoMapper = mapperStrategy.getModelMapper<ReviewRepo, ReviewDbModel, DbRepoMapper<ReviewRepo, ReviewDbModel>>()

                        repoMapper.map(dbModel)
                    }
                    .subList(offset, toDbIndex)
            }
            // Stale reviews trigger loadReviews before the network request. Its return value is
            // not used here.
            if (!dbDataActual) {
                reviewDbClient.loadReviews(ean, sort, order)
            }
        }

        return reviewNetworkClient.submitReview(ean, offset, count, sort, order).mapCatching { apiData: List<ReviewApi> ->
            val networkMapper = mapperStrategy.getModelMapper<ReviewApi, ReviewDbModel, ReviewNetworkMapper>()
            val dbModels = apiData.map { networkMapper.mapDbWithSortType(it, sort, order) }

            reviewDbClient.saveReviews(dbModels, ean)

            dbModels.map { dbModel ->
                val repoMapper = mapperStrategy.getModelMapper<ReviewRepo, ReviewDbModel, DbRepoMapper<ReviewRepo, ReviewDbModel>>()

                repoMapper.map(dbModel)
            }
        }.getOrDefault(emptyList())
    }

    override suspend fun getOfferVariants(ean: String): ResultData<OfferVariantApi> =
        offerNetworkClient.fetchOfferVariant(ean).toResultData()

    /**
     * A missing or non-numeric "offset" counts as 0. The cache is trusted only when it is
     * non-empty, its size equals the aid kit's stored offersCount (a missing kit gives -1, which
     * never matches), the wow-sales check passes and the rows are up to date.
     */
    override suspend fun getOffersByAidKit(
        id: Int, offersParams: Map<String, String>,
    ): Result<OffersWithPagination> {
        val offset = try {
            offersParams["offset"]?.toInt() ?: 0
        } catch (e: NumberFormatException) {
            0
        }

        val offers = offerDbClient.getOffers(id)
        val aidKit = aidKitDbClient.findCatalogueItem(id)
        val isDbOffersActual = offers.isNotEmpty() &&
            offers.size == (aidKit?.offersCount ?: -1) &&
            checkActualForWowSales(offers)
        val isOffersUpToDate = isDbOffersActual && offers.offersIsUpToDate(
            remoteConfig.getBoolean(RemoteConfigKey.RC_IS_OFFLINE_DATA_AVAILABLE)
        )
        // Serve the page from the local cache only when the cached set is complete and fresh
        if (isDbOffersActual && isOffersUpToDate && offset < (offers.size - offset)) {
            val startIndex = min(offset, offers.size)
            val endIndex = min(offset + SHARED_PAGE_LIMIT, offers.size)
            return offers.subList(startIndex, endIndex).map { offerDb ->
                mapperStrategy.map<OfferRepo, FullOfferDbModel>(offerDb)
            }.let { Result.success(OffersWithPagination.Offers(it, Pair(aidKit?.offersCount ?: offers.size, 0))) }
        } else {
            return getOffersRepoByAidKitFromServer(id, offersParams)
        }
    }

    /**
     * Stored rows for the barcode are returned when present and up to date. Otherwise the network
     * result is mapped without loyalty data, saved under the barcode and returned. A network
     * failure is rethrown inside runCatching, and a plain Exception is used when no cause is
     * present.
     */
    override suspend fun getOffersByBarcode(barcode: String): Result<List<OfferRepo>> {
        val offers = offerDbClient.getOffersByBarcode(barcode)
        val isOffersUpToDate = offers.offersIsUpToDate(
            remoteConfig.getBoolean(RemoteConfigKey.RC_IS_OFFLINE_DATA_AVAILABLE)
        )
        if (offers.isNotEmpty() && isOffersUpToDate) {
            return Result.success(
                offers.map { offerDb ->
                    mapperStrategy.map<OfferRepo, FullOfferDbModel>(offerDb)
                }
            )
        }
        fastDeliveryRepo.getTimeSlots().let { fastDeliveryData ->
            val networkData = offerNetworkClient.getOfferByBarcode(barcode, fastDeliveryData)
            return if (networkData.isSuccess) {
                kotlin.runCatching {
                    val dbOffers = networkData.getOrThrow().map { offer ->
                        mapperStrategy.mapDb<OfferApi, FullOfferDbModel>(offer)
                    }
                    offerDbClient.saveOffers(dbOffers, barcode)
                    dbOffers.map { offer ->
                        mapperStrategy.map<OfferRepo, FullOfferDbModel>(offer)
                    }
                }
            } else {
                kotlin.runCatching { throw networkData.exceptionOrNull() ?: Exception() }
            }
        }
    }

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
        paginationData = Pair(0, 0)
        // When forced, or on a first page that has sort or filters, the category cache is cleared.
        // A sorted or filtered first page is therefore always loaded from the network rather than
        // served in an older cached order.
        if (forceClearCache || (params.offset == 0 && (params.sort.isNotEmpty() || params.filters.isNotEmpty()))) offerDbClient.clearOffers(
            categoryId
        )
        val dbOffers = offerDbClient.getOffers(categoryId)
        // Stale rows, or rows that fail the wow-sales check, are cleared. Fresh rows are returned
        // only when their number equals the category count stored by setCategoryOffersCount. For
        // example, 40 of 40 are served locally, while 20 of 40 fall through to the network.
        if (!dbOffers.offersIsUpToDate() || !checkActualForWowSales(dbOffers)) {
            offerDbClient.clearOffers(categoryId)
        } else {
            val resultOffers = dbOffers
                .map { m ->
                    mapperStrategy.map<OfferRepo, FullOfferDbModel>(m)
                }


            val catalogueCount = getCategoryOffersCount(categoryId)
            // Local pagination reports the stored category count with the caller's offset, not an
            // offset derived from the cached rows.
            val finalPagination = catalogueCount to params.offset
            if (resultOffers.size == catalogueCount && resultOffers.isNotEmpty())
                return Result.success(OffersWithPagination.Offers(resultOffers, finalPagination))

        }

        val fastDelivery = fastDeliveryRepo.getTimeSlots()
        val test = remoteConfig.getString(RemoteConfigKey.RC_TEST_ES_SE)
        val searchOptions = remoteConfig.getString(RemoteConfigKey.RC_SEARCH_OPTIONS)
        // The network request carries the remote config strings, the user and neon ids, skus, the
        // paging params and time slots. Mapped rows are saved under categoryId so that a later
        // call can find them.
        val newOffers = offerNetworkClient.getOffersByCategory(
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
            val mapper = mapperStrategy.getModelMapper<OfferApi, FullOfferDbModel, OfferNetworkDbMapper>()
            val convertNetworkOffer = networkOffers.loyalty.toMap()
                .let { map ->
                    networkOffers.data.map { networkOffer ->
                        mapper.mapDbWithLoyalty(networkOffer, map)
                    }
                }

            offerDbClient.saveOffers(convertNetworkOffer, categoryId)
            return@mapCatching convertNetworkOffer.map { d ->
                mapperStrategy.map<OfferRepo, FullOfferDbModel>(d)
            }
                .let { repoOffers ->
                    OffersWithPagination.Offers(
                        repoOffers,
                        networkOffers.count to networkOffers.offset
                    )
                }


        }


    }

    // Reads the cached offers for the filter; when they are missing or stale, loads them
    // from the network and stores them in the cache.
    override suspend fun getOffersByDiscountRawFiltersSuspend(
        rawFilter: String,
        params: PaginationSortAndFilterParams,
        forceUpdate: Boolean,
    ): Result<OffersWithPagination.Offers> {
        // Because && binds tighter than ||, this clears the filter cache when forceUpdate is set,
        // or on a first page that has sort or filters.
        if (forceUpdate || params.offset == 0 && (params.sort.isNotEmpty() || params.filters.isNotEmpty())) {
            offerDbClient.clearOffersByFilter(rawFilter)
        }
        val localOffers = offerDbClient.getOffersByFilter(rawFilter)

        // Cached offers are used only for the first page, and only when the rows are non-empty, up
        // to date and pass the wow-sales check. Any later page always goes to the network.
        return if (localOffers.isNotEmpty() && localOffers.offersIsUpToDate() && params.offset == 0 && checkActualForWowSales(localOffers)) {
            // The range's upper bound is capped at the cached size and used as an exclusive end.
            // With limit 20, 50 rows give subList(0, 20); 12 rows give subList(0, 12).
            val range = params.run { offset..minOf(localOffers.size, offset + limit) }

            Result.success(
                OffersWithPagination.Offers(
                    list = localOffers.subList(range.first, range.last).map {
                        mapperStrategy.getModelMapper<OfferRepo, FullOfferDbModel, DbRepoMapper<OfferRepo, FullOfferDbModel>>().map(it)
                    },
                    paginationData = Pair(localOffers.size, params.offset),
                )
            )
        } else {
            getRequestForDiscountRawFilterSuspend(rawFilter, params)
                .mapCatching { offerListApi ->
                    val mapper = mapperStrategy.getModelMapper<OfferApi, FullOfferDbModel, OfferNetworkDbMapper>()
                    val loyalty = offerListApi.loyalty.toMap()
                    val offers = offerListApi.data.map { mapper.mapDbWithLoyalty(it, loyalty) }
                    val offerRepos: MutableList<OfferRepo> = mutableListOf()
                    // Context offers are added only on the first page and only when active, so
                    // later pages contain just the regular results.
                    if (params.offset == 0) {
                        offerRepos.addAll(
                            offerListApi.contextOffers
                                .filter { it.active }
                                .map { mapper.mapDbWithLoyalty(it, loyalty) }
                                .map { mapperStrategy.getModelMapper<OfferRepo, FullOfferDbModel, DbRepoMapper<OfferRepo, FullOfferDbModel>>().map(it) }
                                // offers that came as context offers are flagged before caching
                                .map { it.copy(isContextOffer = true) }
                        )
                    }
                    offerRepos.addAll(offers.map { mapperStrategy.getModelMapper<OfferRepo, FullOfferDbModel, DbRepoMapper<OfferRepo, FullOfferDbModel>>().map(it) })

                    // The combined list, context offers included, is stored under the raw filter
                    // key. A later first-page call reads this mixed list back from the cache.
                    offerDbClient.insertOffersByFilter(
                        offerRepos.map { mapperStrategy.getModelMapper<OfferRepo, FullOfferDbModel, RepoDbMapper<OfferRepo, FullOfferDbModel>>().mapDb(it) },
                        rawFilter,
                    )
                    OffersWithPagination.Offers(list = offerRepos, paginationData = Pair(offerListApi.count, offerListApi.offset))
                }
        }
    }

    /**
     * Sets params.limit to the number of EANs, which changes the caller's object. Stored rows are
     * used only when every EAN has a row and the freshness checks pass. Both paths order the
     * offers by their position in eans, so [B, A] returns B first.
     */
    override suspend fun getOffersByEan(
        eans: Array<String>,
        params: PaginationSortAndFilterParams
    ): Result<OffersWithPagination> {
        paginationData = 0 to 0
        params.limit = eans.size
        val localOffers = offerDbClient.getOffersByEans(eans)
        val isEnoughLocalOffers = localOffers.isNotEmpty()
                && localOffers.offersIsUpToDate(remoteConfig.getBoolean(RemoteConfigKey.RC_IS_OFFLINE_DATA_AVAILABLE))
                && checkActualForWowSales(localOffers)
        return when {
            localOffers.size == eans.size && isEnoughLocalOffers -> {
                Result.success(
                    OffersWithPagination.Offers(
                        localOffers
                            .sortedBy { eans.indexOf(it.offerDbModel.ean) }
                            .map { mapperStrategy.getModelMapper<OfferRepo, FullOfferDbModel, DbRepoMapper<OfferRepo, FullOfferDbModel>>().map(it) },
                        paginationData
                    )
                )
            }

            else -> {
                //TODO: Добавить проверку на интернет и в случае его отсутствия вернуть ошибку?
                offerNetworkClient
                    .getOfferByEan(
                        eans.joinToString(","),
                        fastDeliveryRepo.getTimeSlots(),
                        params
                    )
                    .fold(
                        onFailure = { Result.failure(it) },
                        onSuccess = {
                            runCatching {
                                // On success, loyalty is matched to each offer, the server count
                                // and offset become paginationData, and the rows are saved without
                                // a parent key. The result is then sorted into the requested EAN
                                // order and mapped to repo models.
                                it.let { pagingWrapper ->
                                    val mapper = mapperStrategy.getModelMapper<OfferApi, FullOfferDbModel, OfferNetworkDbMapper>()
                                    pagingWrapper
                                        .loyalty
                                        .toMap()
                                        .let { loyaltyMap ->
                                            pagingWrapper
                                                .data
                                                .map { offer -> mapper.mapDbWithLoyalty(offer, loyaltyMap) }
                                        }
                                        .also { paginationData = pagingWrapper.count to pagingWrapper.offset }
                                        .also { offerDbClient.saveOffers(it) }
                                        .sortedBy { eans.indexOf(it.offerDbModel.ean) }
                                        .map { mapperStrategy.getModelMapper<OfferRepo, FullOfferDbModel, DbRepoMapper<OfferRepo, FullOfferDbModel>>().map(it) }
                                        .let { offers -> OffersWithPagination.Offers(offers, paginationData) }
                                }
                            }
                        }
                    )
            }
        }
    }

    /**
     * Fetches offers by their ids, preferring local data when it is fresh and otherwise
     * loading from the network and saving the result locally.
     */
    override suspend fun getOffersByIds(
        ids: Array<Int>,
        force: Boolean,
    ): Result<List<OfferRepo>> {
        // An empty array fails before any database read or request is made.
        if (ids.isEmpty()) return Result.failure(
            RepoException(RepoError.RequestError("empty ids"), null)
        )

        val offers = offerDbClient.getOffersByIds(ids = ids)
        val offersAreActual = offers.offersIsUpToDate(remoteConfig.getBoolean(
                RemoteConfigKey.RC_IS_OFFLINE_DATA_AVAILABLE
            )
        )
        // force skips the cache entirely. Without it, stored rows are used only when every id was
        // found and the rows are fresh, including fast-delivery and wow-sales freshness.
        val isActualCacheExists = !force && offers.isNotEmpty() && offersAreActual
        if (isActualCacheExists &&
            offers.size == ids.size &&
            checkActualForFastDelivery(offers) &&
            checkActualForWowSales(offers)
        )
            return Result.success(offers.map { mapperStrategy.map<OfferRepo, FullOfferDbModel>(it) })

        // The limit equals the number of ids so that all of them arrive in one page. For example,
        // 3 ids send limit "3" together with the time slots.
        val params: MutableMap<String, String> = mutableMapOf()
        params.putAll(fastDeliveryRepo.getTimeSlots())
        params["limit"] = ids.size.toString()

        return offerNetworkClient
            .getOffers(
                ids.joinToString(","),
                params,
            )
            .fold(
                onFailure = { Result.failure((it)) },
                onSuccess = { offerList ->
                    runCatching {
                        // This path maps API offers straight to repo models without loyalty data.
                        // It then converts them back to database rows for saving and returns the
                        // repo list.
                        val offersResult = offerList.data.map { offer ->
                            mapperStrategy.map<OfferRepo, OfferApi>(offer)
                        }
                        val offersDb = offersResult.map { offer ->
                            mapperStrategy.mapDb<OfferRepo, FullOfferDbModel>(offer)
                        }
                        offerDbClient.saveOffers(offersDb)
                        offersResult
                    }
                },
            )
    }

    /**
     * Same cache-or-network rule as the other overload, but the results are sorted into the order
     * of ids, loyalty data is attached, and pagination is reported as (result size, 0). For
     * example, ids [7, 3] return offer 7 before offer 3.
     */
    override suspend fun getOffersByIds(ids: Array<Int>): Result<OffersWithPagination> {
        if (ids.isEmpty()) {
            return Result.failure(RepoException(RepoError.RequestError(ERROR_EMPTY_IDS), null))
        }

        val dbResult = offerDbClient.getOffersByIds(ids)

        // Проверяем, есть ли локальные данные
        val hasLocal = dbResult.isNotEmpty().and(
            dbResult.offersIsUpToDate(
                remoteConfig.getBoolean(RemoteConfigKey.RC_IS_OFFLINE_DATA_AVAILABLE)
            )
        )

        // Проверяем, обновлены ли данные
        val dataIsUp2Date =
            hasLocal &&
                    dbResult.size == ids.size &&
                    checkActualForFastDelivery(dbResult) &&
                    checkActualForWowSales(dbResult)

        // Если данные в порядке, используем локально
        if (dataIsUp2Date) {
            val offers = dbResult
                .sortedBy { ids.indexOf(it.offerDbModel.id) }
                .map {
                    mapperStrategy.map<OfferRepo, FullOfferDbModel>(it)
                }

            return Result.success(
                OffersWithPagination.Offers(
                    list = offers,
                    paginationData = Pair(dbResult.size, 0)
                )
            )
        }

        // Подготовка заголовков для запроса
        val headers = mutableMapOf<String, String>().apply {
            putAll(fastDeliveryRepo.getTimeSlots())
            put(QUERY_PARAM_LIMIT, ids.size.toString())
        }

        val params = ids.joinToString(",")

        // Загружаем данные с сервера
        val serverResult = offerNetworkClient.getOffers(params, headers)

        // Если запрос неудачный, возвращаем ошибку
        if (serverResult.isFailure) {
            return Result.failure(
                serverResult.exceptionOrNull() ?: Throwable(ERROR_RESULT_NULL)
            )
        }

        val result = serverResult.getOrThrow()

        return try {
            val mapper = mapperStrategy.getModelMapper<OfferApi, FullOfferDbModel, OfferNetworkDbMapper>()

            // Маппим данные и сохраняем в локальную базу данных
            val loyalty = result.loyalty.toMap()
            val offers = result.data
                .map { data -> mapper.mapDbWithLoyalty(data, loyalty) }
            offerDbClient.saveOffers(offers)

            // Маппим сохранённые данные в модели репозитория
            val dbModels = offers.map {
                mapperStrategy.map<OfferRepo, FullOfferDbModel>(it)
            }

            Result.success(
                OffersWithPagination.Offers(
                    list = dbModels.sortedBy { ids.indexOf(it.id) },
                    paginationData = Pair(dbModels.size, 0)
                )
            )
        } catch (error: Throwable) {
            // Ответ сервера успешен, поэтому исходная ошибка маппинга не передаётся
            Result.failure(Throwable(ERROR_RESULT_NULL))
        }
    }

    /**
     * Reads only the database, with no freshness check and no network fallback. Ids without a
     * stored row are simply missing from the result.
     */
    override suspend fun getOffersByIdsSync(ids: Array<Int>): List<OfferRepo> {
        val offers = offerDbClient.getOffersByIds(ids)
        val dbModels = offers.map {
            mapperStrategy.map<OfferRepo, FullOfferDbModel>(it)
        }
        return dbModels
    }

    // Loads offers by ingredient id from the network, stores them in the local database
    // and returns them with pagination.
    override suspend fun getOffersByIngredientIdSuspend(
        ingredientId: Int,
        params: PaginationSortAndFilterParams,
    ): Result<OffersWithPagination.Offers> {
        // Uses the same request shape as the category load. Context offers are placed ahead of the
        // regular ones without filtering by active state. The whole list is stored through
        // insertOffers without a parent key.
        val fastDeliveryDelegate = fastDeliveryRepo.getTimeSlots()
        val testExternalSearchABParams =
            remoteConfig.getString(RemoteConfigKey.RC_TEST_ES_SE)
        val searchOptionsParams =
            remoteConfig.getString(RemoteConfigKey.RC_SEARCH_OPTIONS)

        return offerNetworkClient
            .getOffersByIngredient(
                ingredientId,
                testExternalSearchABParams,
                searchOptionsParams,
                params,
                fastDeliveryDelegate,
            ).mapCatching { offersNetwork ->
                val offerMapper =
                    mapperStrategy.getModelMapper<OfferApi, FullOfferDbModel, OfferNetworkDbMapper>()
                val loyaltyMap = offersNetwork.loyalty.toMap()

                val dbOffers =
                    offersNetwork.data
                        .map { offerDto ->
                            offerMapper.mapDbWithLoyalty(
                                offerDto,
                                loyaltyMap,
                            )
                        }
                val contextDbOffers =
                    offersNetwork.contextOffers
                        .map { dto ->
                            offerMapper.mapDbWithLoyalty(
                                dto,
                                loyaltyMap,
                            )
                        }
                val contextDbWithRepo =
                    contextDbOffers.map { fullOfferDbModel ->
                        mapperStrategy.map<OfferRepo, FullOfferDbModel>(fullOfferDbModel)
                    }
                val pagination = offersNetwork.count to offersNetwork.offset
                val dbWithRepo =
                    dbOffers.map { fullOfferDbModel -> mapperStrategy.map<OfferRepo, FullOfferDbModel>(fullOfferDbModel) }
                // Context offers come first and are marked as such.
                val offerRepos =
                    contextDbWithRepo.map { offerRepo -> offerRepo.copy(isContextOffer = true) } +
                        dbWithRepo
                val offersDb =
                    offerRepos.map { offerRepo -> mapperStrategy.mapDb<OfferRepo, FullOfferDbModel>(offerRepo) }
                offerDbClient.insertOffers(offersDb)
                OffersWithPagination.Offers(offerRepos, pagination)
            }.onFailure { Result.failure<OffersWithPagination.Offers>(it) }
    }

    /**
     * Context offers are filtered by the active flag on the database model before mapping. Nothing
     * is saved locally. The server count and offset are returned as separate fields of
     * OffersListRepo.
     */
    override suspend fun getOffersByQuery(query: String, map: Map<String, String>): ResultData<OffersListRepo> {
        val mutableMap = map.toMutableMap().apply {
            putAll(fastDeliveryRepo.getTimeSlots())
        }

        val testEsSe = remoteConfig.getString(RemoteConfigKey.RC_TEST_ES_SE)
        val searchOptions = remoteConfig.getString(RemoteConfigKey.RC_SEARCH_OPTIONS)
        val resultData = offerNetworkClient
            .searchOffers(query, testEsSe, searchOptions, mutableMap)
            .mapCatching { offerApi ->
                val networkDbMapper = mapperStrategy.getModelMapper<OfferApi, FullOfferDbModel, OfferNetworkDbMapper>()
                val loyalty = offerApi.loyalty.toMap()
                val offer = offerApi.data
                    .map { networkDbMapper.mapDbWithLoyalty(it, loyalty) }
                val singleOffer = offerApi.contextOffers
                    .map { networkDbMapper.mapDbWithLoyalty(it, loyalty) }
                    .filter { it.offerDbModel.active }
                    .map {
                        mapperStrategy
                            .getModelMapper<OfferRepo, FullOfferDbModel, DbRepoMapper<OfferRepo, FullOfferDbModel>>()
                            .map(it)
                    }

                // Context offers go first and are marked as such
                val offers = singleOffer
                    .map { it.copy(isContextOffer = true) }
                    .plus(offer.map {
                        mapperStrategy
                            .getModelMapper<OfferRepo, FullOfferDbModel, DbRepoMapper<OfferRepo, FullOfferDbModel>>()
                            .map(it)
                    })

                OffersListRepo(
                    offers = offers,
                    serverOffersCount = offerApi.count,
                    offersListOffset = offerApi.offset
                )
            }
        return resultData.toResultData()
    }

    /**
     * Like getOffersByQuery, but the active filter is applied after mapping to OfferRepo, and the
     * result carries pagination as a pair. Nothing is saved locally. The getRenrinoForFullOffer
     * methods call this with a blank query.
     */
    override suspend fun getOffersBySearch(
        query: String,
        map: Map<String, String>,
    ): Result<OffersWithPagination.Offers> {
        val mutableMap = map.toMutableMap().apply {
            putAll(fastDeliveryRepo.getTimeSlots())
        }

        val testEsSe = remoteConfig.getString(RemoteConfigKey.RC_TEST_ES_SE)
        val searchOptions = remoteConfig.getString(RemoteConfigKey.RC_SEARCH_OPTIONS)
        return offerNetworkClient
            .searchOffers(query, testEsSe, searchOptions, mutableMap)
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
                            .getModelMapper<OfferRepo, FullOfferDbModel, DbRepoMapper<OfferRepo, FullOfferDbModel>>()
                            .map(it)
                    }
                    .filter { it.active }
                    .map { it.copy(isContextOffer = true) }
                    .plus(offer.map {
                        mapperStrategy
                            .getModelMapper<OfferRepo, FullOfferDbModel, DbRepoMapper<OfferRepo, FullOfferDbModel>>()
                            .map(it)
                    })

                OffersWithPagination.Offers(
                    list = offers,
                    paginationData = offerApi.count to offerApi.offset
                )
            }
    }

    override suspend fun getReplacementAnalogsEans(eans: List<Int>): ResultData<Map<Int, List<Int>>> {
        return offerNetworkClient.getAnalogsWithReplacements(eans).toResultData()
    }

    /**
     * Ignores context offers completely and returns only the regular results with their server
     * pagination. Nothing is saved locally.
     */
    override suspend fun getOffersBySearchWithNoContextOffers(query: String, map: Map<String, String>): Result<OffersWithPagination.Offers> {
        val paramsWithDelivery = map.toMutableMap().also {
            it.putAll(fastDeliveryRepo.getTimeSlots())
        }

        val es = remoteConfig.getString(RemoteConfigKey.RC_TEST_ES_SE)
        val search = remoteConfig.getString(RemoteConfigKey.RC_SEARCH_OPTIONS)
        return offerNetworkClient.searchOffers(query, es, search, paramsWithDelivery).mapCatching { api ->
            val mapper = mapperStrategy.getModelMapper<OfferApi, FullOfferDbModel, OfferNetworkDbMapper>()
            val loyalty = api.loyalty.toMap()
            OffersWithPagination.Offers(
                api.data
                    .map {
                        mapper.mapDbWithLoyalty(it, loyalty)
                    }
                    .map {
                        mapperStrategy.getModelMapper<OfferRepo, FullOfferDbModel, DbRepoMapper<OfferRepo, FullOfferDbModel>>().map(it)
                    },
                api.count to api.offset
            )
        }

    }

    /**
     * Served only from the data source's cache. When nothing is cached, the result is an empty
     * list and no request is made.
     */
    override fun getPopularSuggestOffers(): List<SuggestOfferRepo> {
        return popularSuggestOffersDataSource.getCache()?.suggestOffers.orEmpty()
    }

    /**
     * Same cache-only rule as getPopularSuggestOffers, for the suggestion strings.
     */
    override fun getPopularSuggests(): List<String> {
        return popularSuggestOffersDataSource.getCache()?.suggests.orEmpty()
    }

    override suspend fun getPromotedAnalogsForFullOffer(ids: List<Int>): Result<List<OfferRepo>> {
        return try {
            // A failed lookup yields an empty list; only thrown errors are logged and reported
            Result.success(getOffersByIds(ids.toTypedArray(), true).getOrNull().orEmpty())
        } catch (e: Throwable) {
            logger.log(LogErrorType.NetworkError(e))
            Result.failure(e)
        }
    }

    /**
     * Stored reviews come from loadReviews. When they are actual and cover offset + count, the
     * slice is returned; for example, offset 0 and count 5 need 5 rows. Otherwise the page is
     * fetched from the network, saved and returned. A network failure becomes a failed ResultData.
     */
    override suspend fun getReviewsByEan(
        ean: String,
        offset: Int,
        count: Int,
        sort: String,
        order: String
    ): ResultData<List<ReviewRepo>> {
        val localDbResponse: List<ReviewDbModel> = reviewDbClient.loadReviews(ean, sort, order)

        val isLocalActual = localDbResponse.isLocalDataActual(
            isOfflineDataAvailable = remoteConfig.getBoolean(RemoteConfigKey.RC_IS_OFFLINE_DATA_AVAILABLE),
        )

        if (
            isLocalActual && offset + count <= localDbResponse.size
        ) {
            return Success(
                localDbResponse
                    .map {
                        mapperStrategy.map<ReviewRepo, ReviewDbModel>(it)
                    }.subList(
                        offset,
                        offset + count
                    )
            )
        }

        else {
            // Outdated local reviews are removed before loading fresh ones
            if (!isLocalActual) {
                reviewDbClient.clearReviews(
                    productEan = ean,
                    sortField = sort,
                    status = order
                )
            }

            val result: Result<List<ReviewApi>> = reviewNetworkClient.submitReview(ean, offset, count, sort, order)

            if (result.isFailure) {
                return Result.failure<List<ReviewRepo>>(result.exceptionOrNull()!!).toResultData()
            }

            return kotlin.runCatching {
                val networkMapperCustom =
                    mapperStrategy.getModelMapper<ReviewApi, ReviewDbModel, ReviewNetworkMapper>()

                val reviewsDbModel = result.getOrThrow().map {
                    networkMapperCustom.mapDbWithSortType(it, sort, order)
                }
                reviewDbClient.saveReviews(reviewsDbModel, ean)
                reviewsDbModel.map { reviewDbModel ->
                    mapperStrategy.map<ReviewRepo, ReviewDbModel>(reviewDbModel)
                }
            }.toResultData()
        }
    }

    /**
     * An empty in-memory list causes preferences to be read, and only String entries are kept.
     * When the stored history is itself empty, every call reads preferences again.
     */
    override fun getSearchHistory(): List<String> {
        return searchHistoryInMemory.ifEmpty {
            prefsClient.getHistory().filterIsInstance<String>().also {
                searchHistoryInMemory = it
            }
        }
    }

    /**
     * A failed request passes its exception through unchanged. Mapping errors on a successful
     * response are caught by runCatching and returned as a failure.
     */
    override suspend fun getSuggests(query: String): Result<SuggestsRepo> {
        val region = remoteConfig.getString(RemoteConfigKey.RC_TEST_ES_SE)
        val searchOptions = remoteConfig.getString(RemoteConfigKey.RC_SEARCH_OPTIONS)


        val resultApi = offerNetworkClient.suggest(query, region, searchOptions)

        return if (resultApi.isSuccess) {
            runCatching {
                val suggestOffersApi = resultApi.getOrThrow()


                mapperStrategy.getModelMapper<SuggestsRepo, SuggestOffersApi, NetworkRepoMapper<SuggestsRepo, SuggestOffersApi>>()
                    .map(suggestOffersApi)
            }
        } else {
            Result.failure(exception = resultApi.exceptionOrNull()!!)
        }
    }

    /**
     * Same request as getSuggests, mapped to SuggestOffersRepo. Mapping errors are caught by
     * mapCatching.
     */
    override suspend fun getSuggestsApi(query: String): Result<SuggestOffersRepo> {
        val testEsSe = remoteConfig.getString(RemoteConfigKey.RC_TEST_ES_SE)
        val searchOptions = remoteConfig.getString(RemoteConfigKey.RC_SEARCH_OPTIONS)

        return offerNetworkClient.suggest(query, testEsSe, searchOptions).mapCatching { suggests ->
            mapperStrategy.getModelMapper<SuggestOffersRepo, SuggestOffersApi, NetworkRepoMapper<SuggestOffersRepo, SuggestOffersApi>>()
                .map(suggests)
        }
    }

    @Keep
    override suspend fun getTwoIsgOffersByEan(
        ean: String,
        params: PaginationSortAndFilterParams
    ): Result<OffersWithPagination.Offers> {
        paginationData = Pair(0, 0)

        // Only the first two offers are requested
        params.limit = 2
        val deliveryParams = fastDeliveryRepo.getTimeSlots()

        return offerNetworkClient.getOfferByEan(ean, deliveryParams, params).mapCatching { networkOffers ->
            val offerMapper = mapperStrategy.getModelMapper<OfferApi, FullOfferDbModel, OfferNetworkDbMapper>()
            val loyalty = networkOffers.loyalty.toMap()
            val dbOffers = networkOffers.data.map { offer -> offerMapper.mapDbWithLoyalty(offer, loyalty) }
            paginationData = Pair(networkOffers.count, networkOffers.offset)
            with(mapperStrategy) {
                dbOffers.map { dbOffer ->
                    getModelMapper<OfferRepo, FullOfferDbModel, DbRepoMapper<OfferRepo, FullOfferDbModel>>().map(dbOffer)
                }
            }.let { OffersWithPagination.Offers(list = it, paginationData = paginationData) }
        }
    }

    /**
     * When the remote switch is off, this returns a CustomException failure without a request.
     * Note that fetchWowSales takes offset before limit.
     */
    override suspend fun getWowSalesProducts(
        limit: Int,
        offset: Int
    ): Result<WowSalesRepo> {
        val enabled = remoteConfig.getBoolean(
            RemoteConfigKey.RC_WOW_SALES_ENABLED
        )

        if (!enabled) return Result.failure(
            CustomException(
                "CustomError: wow_sales_enabled = false",
                arrayOf(StackTraceElement("", " ", "", 0))
            )
        )

        return offerNetworkClient.fetchWowSales(offset, limit).mapCatching { wowSales ->
            val networkWowSales = mapperStrategy
                .getModelMapper<WowSalesRepo, WowSalesApi, NetworkRepoMapper<WowSalesRepo, WowSalesApi>>()
                .map(wowSales)
            // An empty offer list makes require throw IllegalArgumentException. mapCatching turns
            // that into a failure, so an empty sale is reported as an error.
            require(networkWowSales.offers.isNotEmpty())
            networkWowSales
        }
    }

    /**
     * Starts the background sync and then answers from the current snapshot, so the answer can lag
     * behind the server until the sync lands.
     */
    override fun isNotifyOfferWillAvailableExistSync(ean: String): Boolean{
        checkOffersNotificationsCache()
        return offersNotifications.value.contains(ean)
    }

    /**
     * Loads special offers up to the given limit and maps the response to SpecialOffersRepo.
     */
    override suspend fun loadSpecialOffers(
        limit: Int
    ): Result<SpecialOffersRepo> =
        catalogueNetworkClient.loadSpecialOffers(
            limit = limit
        ).mapCatching {
            mapperStrategy
                .getModelMapper<SpecialOffersRepo, SpecialOffersApi, NetworkRepoMapper<SpecialOffersRepo, SpecialOffersApi>>()
                .map(it)
        }

    /**
     * Removes every occurrence of the entry and writes the shortened list to preferences.
     */
    override fun removeFromSearchHistory(data: String) {
        val list = searchHistoryInMemory.filterNot { it == data }
        searchHistoryInMemory = list
        prefsClient.setHistory(list)
    }

    /**
     * Saves the EAN locally first, then asks the server to add it. If the server accepts, it is
     * saved locally once more; on failure the local row stays.
     */
    override fun saveEanNotifyWhenOfferWillAvailable(ean: String) {
        jobManager.jobFor("saveEanNotify:$ean") {
            offerDbClient.saveNotifyEan(ean)
            sendNotifyWhenOfferWillAvailableToBuy(ean, true)
        }
    }

    /**
     * An unauthorized user gets ERROR at once, without LOADING being sent first. Every callback
     * runs on the Main dispatcher, and the job is registered with jobHelper.
     */
    override fun notifyWhenOfferWillAvailable(
        ean: String,
        onResult: (Status) -> Unit,
    ) {
        appCoroutineScope.launch(Dispatchers.Main) {
            if (userSettings.isAuthorized()) {
                onResult.invoke(Status.LOADING)
                // Toggles the notification: if one is already registered it is removed, otherwise
                // it is added; COMPLETE once the server took the change, ERROR when the check or
                // the send fails.
                offerNetworkClient.getOfferNotifications().map { ean in it.eans }.onSuccess { notify ->
                    sendNotifyWhenOfferWillAvailableToBuy(ean, !notify)
                        .onSuccess { onResult.invoke(Status.COMPLETE) }
                        .onFailure { onResult.invoke(Status.ERROR) }
                }.onFailure {
                    onResult.invoke(Status.ERROR)
                    handleNetworkError(it)
                }
            } else {
                onResult.invoke(Status.ERROR)
            }
        }.also { jobHelper.addJob(it, null) }
    }

    /**
     * Checks authorization, then asks the server to add or remove the notification. Unlike the
     * ToBuy variant, it never touches the local EAN store.
     */
    override suspend fun sendNotifyWhenOfferWillAvailable(
        ean: String,
        isAddNotify: Boolean,
    ): ResultData<Unit> {
        return if (!userSettings.isAuthorized()) {
            Failure(RepoException(RepoError.RequestError("Пользователь не авторизован"), null))
        } else {
            offerNetworkClient.setOfferNotify(ean, isAddNotify).toResultData()
        }
    }

    /**
     * The local EAN store follows the server: it is saved on add and deleted on remove, and only
     * after the server request succeeds. The server Result is returned unchanged.
     */
    override suspend fun sendNotifyWhenOfferWillAvailableToBuy(
        ean: String,
        isAddNotify: Boolean,
    ): Result<Unit> {
        return if (!userSettings.isAuthorized()) {
            Result.failure(RepoException(RepoError.RequestError("Пользователь не авторизован"), null))
        } else {
            val result = offerNetworkClient.setOfferNotify(ean, isAddNotify)
            if (result.isSuccess) {
                if (isAddNotify) {
                    offerDbClient.saveNotifyEan(ean)
                } else {
                    offerDbClient.deleteNotifyEan(ean)
                }
            }
            result
        }
    }

    /**
     * Wraps the complaint text in ReviewAbuseApi and returns the server's Result unchanged.
     */
    override suspend fun sendReviewAbuse(
        id: Int,
        text: String,
    ): Result<Unit> {
        val reviewAbuseRequestDto = ReviewAbuseApi(text = text)
        return reviewNetworkClient.reportReviewAbuse(id, reviewAbuseRequestDto)
    }

    override fun sendReviewCreatedByUser(
        ean: String,
        review: SendReviewApi,
    ) {
        // Launched without adding it to jobHelper, so this send is not tracked by jobHelper and its result is
        // ignored.
        appCoroutineScope.launch(Dispatchers.IO) {
            reviewNetworkClient.sendReview(ean, review)
        }
    }

    override fun sendReviewLike(
        reviewLike: ReviewLikeRepo,
        isRateOpposite: Boolean,
    ) {
        appCoroutineScope.launch(Dispatchers.Main) {
            // A rate opposite to the stored one sends the other request.
            val isLike = if (isRateOpposite) !reviewLike.isLike else reviewLike.isLike
            if (isLike) reviewNetworkClient.likeReview(reviewLike.id) else reviewNetworkClient.dislikeReview(reviewLike.id)
        }.also { jobHelper.addJob(it, null) }
    }

    /**
     * Stores the category offer count. getOffersByCategoryId compares this value with the cached
     * rows to decide whether the local copy of the category is complete.
     */
    override suspend fun setCategoryOffersCount(
        parentId: Int,
        offersCount: Int,
    ) {
        categoryDbClient.setCategoryOffersCount(parentId, offersCount)
    }
}
