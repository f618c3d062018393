package ru.sylalio.lanmenix.core.data.catalogue

import kotlinx.coroutines.CoroutineScope
import app.prefs.PreferencesClient
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.offer2.OfferNetworkClient
import app.meta.MetaRepository
import app.offers.OfferDbClient
import app.pickuppoints.cache.FastDeliveryRepo
import app.review.db.BaseOfferListUseCase
import app.db.delivery.FullOfferDbModel
import app.flow3.JobHelper
import app.flow3.ScopedJobCache
import app.flow3.launchJob
import aidkit.repo.AidKitDbClient
import cacheentry.hasAllRecentDates
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import app.category.CategoryDbClient
import logging.Logger
import app.settings.OfferRepoRecord
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.utils.isActual
import ru.sylalio.lanmenix.core.data.mapper.DbRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.ModelMapper
import app.network.catalog.CatalogueNetworkClient
import review.network.ReviewService
import app.cache.CacheKey
import app.cache.CacheManager
import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.named
import java.util.Date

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
    }

    private var searchHistoryInMemory: List<String> = ArrayList()

    private var paginationData: Pair<Int, Int> = Pair(0, 0)

    private val jobHelper = JobHelper()

    private val jobManager: ScopedJobCache by lazy { ScopedJobCache(appCoroutineScope) }

    /**
     * Shared lazily on the app scope: the database is observed only after the first collector, and
     * the value is an empty set until then.
     */
    private val offersNotifications: StateFlow<Set<String>> = offerDbClient
        .observeOffers()
        .stateIn(appCoroutineScope, SharingStarted.Lazily, emptySet())

    override suspend fun getFullOffer(
        id: Int,
    ): Result<OfferRepo> {
        val dataFromCache = offerDbClient.findById(id)
        return if (dataFromCache == null) {
            loadFromBack(id)
        } else {
            // The cached offer is served only while it is actual and, when a last-check time is
            // stored, every offer date falls within the window since that check; otherwise it is
            // reloaded from the network.
            if (dataFromCache.isActual() && checkActualForFastDelivery(listOf(dataFromCache))) {
                val context = mapperStrategy.context
                // The mapper is resolved from the Koin scope of the strategy context when it has
                // one, and from the root scope otherwise, under a name built from the target and
                // source classes.
                val scope = if (context is KoinScopeComponent) context.scope else context.getKoin().scopeRegistry.rootScope
                val mapper = scope.get<ModelMapper<*, *>>(
                    ModelMapper::class,
                    named(MapperStrategy.getClassesConcat(OfferRepo::class, FullOfferDbModel::class)),
                    null
                ) as DbRepoMapper<FullOfferDbModel, OfferRepo>
                Result.success(mapper.map(dataFromCache))
            } else {
                loadFromBack(id)
            }
        }
    }

    /**
     * Same cache-then-network rule as the lookup by id, keyed by EAN.
     */
    override suspend fun getFullOffer(
        ean: String,
    ): Result<OfferRepo> {
        val dataFromCache = offerDbClient.findByEan(ean)
        return if (dataFromCache == null) {
            loadFromBackByEan(ean)
        } else {
            if (dataFromCache.isActual() && checkActualForFastDelivery(listOf(dataFromCache))) {
                val context = mapperStrategy.context
                val scope = if (context is KoinScopeComponent) context.scope else context.getKoin().scopeRegistry.rootScope
                val mapper = scope.get<ModelMapper<*, *>>(
                    ModelMapper::class,
                    named(MapperStrategy.getClassesConcat(OfferRepo::class, FullOfferDbModel::class)),
                    null
                ) as DbRepoMapper<FullOfferDbModel, OfferRepo>
                Result.success(mapper.map(dataFromCache))
            } else {
                loadFromBackByEan(ean)
            }
        }
    }

    /**
     * A stored last-check time of -1 means none was recorded, so the fast-delivery rule passes.
     * Otherwise the window is now minus that time: for a check 5 minutes ago, every offer date
     * must fall within the last 300000 ms.
     */
    private fun checkActualForFastDelivery(allData: List<FullOfferDbModel>): Boolean {
        val lastCheckTime = prefsClient.getLastCheckTime()
        return if (lastCheckTime != -1L) {
            allData.map {
                it.offerDbModel.dateTime
            }.hasAllRecentDates(Date().time - lastCheckTime)
        } else {
            true
        }
    }

    /**
     * With the remote flag off, or no offer carrying a known stock count, the check passes.
     */
    private fun checkActualForWowSales(allData: List<FullOfferDbModel>): Boolean {
        val wowSalesRemotesEnabled = remoteConfig.getBoolean(RemoteConfigKey.RC_SHOW_WOW_REMAINS_LISTING)
        // Offers with a known stock count must have been loaded within the last minute.
        if (wowSalesRemotesEnabled && allData.any { it.offerDbModel.stockInfo.count != -1 }) {
            return allData.map {
                it.offerDbModel.dateTime
            }.hasAllRecentDates(60000L)
        }
        return true
    }

    private fun checkOffersNotificationsCache() {
        // Nothing is synced while notifications are disabled in user settings.
        if (!userSettings.isNotificationsEnabled()) return

        // Launched under a fixed key through the job cache on the app scope, so the work is not
        // tied to the caller's coroutine.
        jobManager.launchJob("sync_offers_notifications") {
            // A still-cached EAN availability skips the network call entirely.
            if (cacheManager.isCached(CacheKey.EANS_AVAILABILITY)) return@launchJob

            val eans = offerNetworkClient.fetchEans()
                .map { it.eans.toSet() }

            // On a failed fetch nothing is saved and the cache is not marked, so a later call
            // retries.
            if (eans.isSuccess) {
                // Availability is saved before the cache is marked, so the mark never precedes the
                // stored data.
                offerDbClient.saveEanAvailability(eans.getOrThrow())
                cacheManager.markCached(CacheKey.EANS_AVAILABILITY)
            }
        }
    }
}
